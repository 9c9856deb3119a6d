/*
 * Adapter that shows a list of strings, one TextView per row, and calls the inherited completion
 * listener when the last row is drawn. The list may be null, in which case the count is zero.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cloud.home.R;

/**
 * One line of text per row (choices such as linkage types, sensitivities and check times).
 * Drawing the last row calls the completed listener, so the page can size its ListView.
 */
public class TextAdapter extends AbsBaseAdapter {

    private List<String> list;

    private LayoutInflater inflater;

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        // A null list yields a fresh empty list on each call, so items added to it are not kept by
        // the adapter.
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView content;
        if (inflater == null) {
            // The inflater is created lazily from the application context on the first getView
            // call.
            inflater = (LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text, null);
            content = (TextView) convertView.findViewById(R.id.content);
            // The TextView is kept as the row's tag so that recycled rows skip findViewById.
            convertView.setTag(content);
        } else {
            content = (TextView) convertView.getTag();
        }
        if (list == null || list.size() <= position) {
            return convertView;
        }
        content.setText(list.get(position));
        // This fires whenever the last position is bound, for example at position 2 with three
        // items, and again each time that row is redrawn.
        if (list.size() - 1 == position && listener != null) {
            listener.onCompleted();
        }
        return convertView;
    }
}

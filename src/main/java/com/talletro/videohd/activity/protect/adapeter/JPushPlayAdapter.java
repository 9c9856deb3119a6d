/*
 * Renders alert records as list rows, each showing a picture loaded from the record's epData, a
 * time cut from its timestamp, and a fixed motion label. getView inflates one row per position and
 * keeps it in views, so later calls for that position return the same view and ignore convertView.
 * setDataFromNet refills the row from the current item on every call.
 */
package com.talletro.videohd.activity.protect.adapeter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.videohd.activity.protect.bean.AlertRetData;
import com.talletro.videohd.control.base.BaseAda;
import com.talletro.videohd.utils.DateUtil;

import java.util.HashMap;

import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cloud.home.R;

public class JPushPlayAdapter extends BaseAda<AlertRetData> {

    /**
     * Keyed by list position. Nothing in this class removes entries, so a position keeps its first
     * inflated view even when the data set changes.
     */
    public HashMap<Integer, View> views = new HashMap<>();
    private Context               context;
    private View.OnClickListener  clickListener;

    public JPushPlayAdapter(Context context) {
        super(context);
        this.context = context;
        clickListener = new View.OnClickListener() {

            int position = 0;
            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only on first inflation and stored as the view's tag, where the
        // lookup below reads it back.
        if (views.get(position) == null) {
            View view = mInflater.inflate(R.layout.jpushplay_item_layout, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.push_data_textName = (TextView) view.findViewById(R.id.jpush_child_text);
            holder.push_data_image = (ImageView) view.findViewById(R.id.jpush_child_image);
            holder.push_data_text = (TextView) view.findViewById(R.id.jpushtext_video);

            views.put(position, view);
            view.setTag(holder);
        }
        View view = views.get(position);
        ViewHolder holder = (ViewHolder) view.getTag();

        setDataFromNet(holder, position);
        return view;
    }

    private void setDataFromNet(ViewHolder holder, int position) {
        AlertRetData latestCommondBean = getItem(position);

        String tempAddread = latestCommondBean.getEpData();
        // Drops the first 4 and last 7 characters of epData to get the image address. For example,
        // a 20-character value keeps characters 4 to 12. Values shorter than 11 characters make
        // substring throw.
        ImageLoaderManage.loadImage(tempAddread.substring(4, tempAddread.length()-7), holder.push_data_image);

        String time = DateUtil.timeStamp2Date(latestCommondBean.getTime(), null);

        // Keeps characters 11 to 15 of the formatted date; in a yyyy-MM-dd HH:mm:ss layout that is
        // HH:mm. The string must have at least 16 characters.
        holder.push_data_textName.setText(time.substring(11,16));

        holder.push_data_text.setText(context.getResources().getString(R.string.motion_setting));
    }

    private static class ViewHolder {
         private TextView    push_data_textName;
         private TextView                  push_data_text;
         private ImageView                 push_data_image;
    }
}

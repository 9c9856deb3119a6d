/*
 * Renders the users linked to a device as list rows, each labelled as the main bound user or as a
 * shared user and followed by the user id. Like the alert adapter, getView keeps one inflated view
 * per position in views and reuses it, and setDataFromNet rewrites the label on every call.
 */
package com.talletro.videohd.activity.protect.adapeter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletro.videohd.activity.share.bean.UsersShare;
import com.talletro.videohd.control.base.BaseAda;
import com.talletro.videohd.view.CircleImageView;

import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

public class JPushShareAdapter extends BaseAda<UsersShare> {

    /**
     * Keyed by position and never pruned here, so a row inflated once is reused for whatever item
     * later sits at that position.
     */
    public HashMap<Integer, View> views = new HashMap<>();
    private Context               context;
    private View.OnClickListener  clickListener;

    public JPushShareAdapter(Context context) {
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
        if (views.get(position) == null) {
            View view = mInflater.inflate(R.layout.jpushshare_item_layout, parent, false);
            ViewHolder holder = new ViewHolder();
            // Four child views are looked up, but setDataFromNet writes only push_data_textName,
            // so the others keep their layout content.
            holder.push_data_textName = (TextView) view.findViewById(R.id.jpushshare_video);
            holder.push_data_text = (TextView) view.findViewById(R.id.jpushtext_data);
            holder.push_data_image = (CircleImageView) view.findViewById(R.id.iv_avatar_share);
            holder.buttondel = (TextView) view.findViewById(R.id.jpush_child_share);

            views.put(position, view);
            view.setTag(holder);
        }
        View view = views.get(position);
        ViewHolder holder = (ViewHolder) view.getTag();

        setDataFromNet(holder, position);
        return view;
    }

    private void setDataFromNet(ViewHolder holder, int position) {
        UsersShare latestCommondBean = getItem(position);
        // isAdmin "1" selects the main bound user label, and any other value the shared user
        // label. A null isAdmin throws NullPointerException.
        if(latestCommondBean.getIsAdmin().equals("1"))
            holder.push_data_textName.setText("主绑定用户"+latestCommondBean.getUserId());
        else
            holder.push_data_textName.setText("被分享用户"+latestCommondBean.getUserId());

    }

    private static class ViewHolder {
         private TextView buttondel;

         private TextView                  push_data_text;

        private CircleImageView           push_data_image;
        private TextView    push_data_textName;
    }
}

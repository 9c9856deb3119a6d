/*
 * Adapter that binds a list of TimeZoneEntity values to rows of three TextViews (city, GMT offset
 * and zone id), using a ViewHolder kept as the row tag. A null list gives a count of zero.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.entity.TimeZoneEntity;
import zennozo.talletro.cloud.home.R;

/**
 * Time zone search results: a row shows the city, its GMT offset and the zone id.
 */
public class TimeZoneAdapter extends BaseAdapter {

    private List<TimeZoneEntity> list;

    private LayoutInflater inflater;

    public void setList(List<TimeZoneEntity> list) {
        this.list = list;
    }

    public List<TimeZoneEntity> getList() {
        // A null list yields a new empty list on every call, so changes made to it are lost.
        return list == null ? new ArrayList<TimeZoneEntity>() : list;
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
        ViewHolder holder;
        if (inflater == null) {
            inflater = (LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so layout_ attributes on the item's root view
            // are ignored.
            convertView = inflater.inflate(R.layout.item_time_zone, null);
            holder.city = (TextView) convertView.findViewById(R.id.tz_city);
            holder.gmt = (TextView) convertView.findViewById(R.id.tz_gmt);
            holder.timeZone = (TextView) convertView.findViewById(R.id.tz_zone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position or a null list returns the row unbound, so it keeps whatever
        // text it showed before.
        if (list == null || list.size() <= position) {
            return convertView;
        }
        TimeZoneEntity tze = list.get(position);
        holder.city.setText(tze.getCity());
        holder.gmt.setText(tze.getGmt());
        holder.timeZone.setText(tze.getTimeZone());
        return convertView;
    }

    /**
     * Holds the three TextViews found once at inflation, reused along with the recycled row.
     */
    class ViewHolder {
        TextView city;
        TextView gmt;
        TextView timeZone;
    }
}

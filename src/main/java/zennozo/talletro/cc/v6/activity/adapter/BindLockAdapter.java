/*
 * Lists devices that a lock can be bound to. For each device it shows a type thumbnail, a text
 * block of type, id, nickname and online state, and a bound or unbound label. setList also
 * captures the current device from SingleFactory.deu. getView compares each row's device id with
 * the target id of the first relation in that device's binding data to choose the label. When the
 * last position is drawn, getView notifies the listener held by the base adapter.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.DeviceRelationEntity;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

public class BindLockAdapter  extends AbsBaseAdapter {

    private List<DeviceEntity> list;

    private DeviceEntity deviceEntity;

    public void setList(List<DeviceEntity> list) {
        // The reference device is read again on every setList call. Until setList runs it stays
        // null, and getView leaves gbre null.
        deviceEntity = SingleFactory.deu.getDeviceEntity();
        this.list = list;
    }

    public List<DeviceEntity> getList() {
        // Before setList runs, callers get a new empty list rather than null. Adding to that list
        // does not change what the adapter shows.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list lets the list view be attached before any data arrives.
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

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GetBindRelationshipEntity gbre = null;
        if (inflater == null) {
            inflater = (LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bind_lock, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(android.support.design.R.id.title);
            holder.bindStatus = (TextView) convertView.findViewById(R.id.bind_status);
            holder.info = (LinearLayout) convertView.findViewById(android.support.design.R.id.info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the list has no entry at this position, the view is returned with whatever it last
        // showed.
        if (list == null || list.size() <= position) {
            return convertView;
        }
        DeviceEntity deviceBaseInfo = list.get(position);
        holder.icon.setImageResource(DeviceTypeUtil.getInstance().getThumbnailResouce(deviceBaseInfo.getDeviceType()));
        // The online line uses the online string only when RegexUtils.isValid accepts the raw
        // value against the pattern 1|true. Any other value shows the offline string.
        String itemInfo = SingleFactory.ctx.getString(R.string.dev_type) + DeviceTypeUtil.getInstance().getAlias(deviceBaseInfo.getDeviceType()) + "\n" +
                SingleFactory.ctx.getString(R.string.dev_id) + deviceBaseInfo.getDeviceId() + "\n" +
                SingleFactory.ctx.getString(R.string.dev_name) + deviceBaseInfo.getDeviceNick() + "\n" +
                SingleFactory.ctx.getString(R.string.is_online) + (RegexUtils.isValid("1|true", deviceBaseInfo.getIsOnline()) ? SingleFactory.ctx.getString(R.string.main_online) : SingleFactory.ctx.getString(R.string.main_offline));
        holder.text.setText(itemInfo);

        if (deviceEntity != null) {
            gbre = deviceEntity.getGbre();
        }
        String bindStatus;
        // Only the first relation in the binding data is checked. A row reads as bound, and shows
        // its info layout, only when its device id equals that relation's target device id.
        if (!WlDebugUtil.isEmptyObject(gbre) &&
                !WlDebugUtil.isEmptyObject(gbre.getData()) &&
                !WlDebugUtil.isEmptyCollection(gbre.getData().getDeviceRelation()) &&
                deviceBaseInfo.getDeviceId().equals(((DeviceRelationEntity) gbre.getData().getDeviceRelation().get(0)).getTargetDeviceId()))// 锁已被绑定
        {
            bindStatus = SingleFactory.ctx.getString(R.string.common_binded);
            holder.info.setVisibility(View.VISIBLE);
        } else {
            bindStatus = SingleFactory.ctx.getString(R.string.common_unbind);
            holder.info.setVisibility(View.GONE);
        }
        holder.bindStatus.setText(bindStatus);
        // With three devices, drawing position 2 fires onCompleted. The list view can request the
        // same position more than once, so the listener may fire repeatedly.
        if (list.size() - 1 == position && listener != null) {
            listener.onCompleted();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView text;
        TextView bindStatus;
        LinearLayout info;
    }
}

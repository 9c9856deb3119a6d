/*
 * Supplies a list view with one row per device category, showing the category's icon and alias in
 * the item_add_device_to_net layout. setList must run before the list is shown, because getCount
 * and getView read the list with no null check. Rows are recycled through a ViewHolder kept in
 * each view's tag, so the child lookups run only when a row is first inflated.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.ICallbackListener;

import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.entity.DeviceCategoryEntity;
import zennozo.talletro.cloud.home.R;

public class AddDeviceToNetAdapter extends BaseAdapter{
	private final Context ctx=MainApplication.getApplication().getApplicationContext();
	private List<DeviceCategoryEntity> list;
    private LayoutInflater inflater;

	private ICallbackListener callbackListener;
	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public List<DeviceCategoryEntity> getList() {
		return list;
	}

	public void setList(List<DeviceCategoryEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// The inflater is created from the application context on the first getView call and
		// reused for every later row.
		if(inflater==null) {
			inflater=(LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout root's own layout attributes are not turned into
			// LayoutParams at inflate time, so the list view supplies default ones when it adds
			// the row.
			convertView = inflater.inflate(R.layout.item_add_device_to_net, null);
			holder.devCategoryIcon=(ImageView) convertView.findViewById(R.id.pic);
			holder.alias=(TextView) convertView.findViewById(R.id.alias);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The entity's icon value goes straight to setImageResource, so it must be a drawable
		// resource id.
		holder.devCategoryIcon.setImageResource(list.get(position).getIcon());
		holder.alias.setText(list.get(position).getAlias());
		return convertView;
	}
	/**
	 * Holds a row's two child views so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView devCategoryIcon;
		TextView alias;
	}
	/**
	 * Delegates to BaseAdapter unchanged, so observer registration works as in the base class.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

}

/*
 * Lists stay-time choices as text rows and shows a mark icon only on the row that equals the
 * current stay time plus an "s" suffix. Rows are inflated once and then reused through a holder
 * kept in the view's tag.
 */
package zennozo.talletro.cc.cateye.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zennozo.talletro.cloud.home.R;

public class StayTimeAdapter extends SimpleAdapter<String>{

	private Context mcontext;
	private String  stayTime;
	/**
	 * The stayTime passed in is fixed for the adapter's life, so the marked row changes only with
	 * a new adapter.
	 */
	public StayTimeAdapter(Context context, List<String> data, String stayTime) {
			super(context, data);
			mcontext = context;
			this.stayTime = stayTime;
			this.eList = data;
		}

	@Override
	public View view(final int position, View convertView, ViewGroup parent) {
		viewHolder viewHolder = null;
		// The views are looked up only when a new row is inflated, and the text and mark below are
		// set on every call.
		if (convertView == null) {
			String curDate = eList.get(position);// 获取当前自定义控件对应的数据
			// 实例化ViewHolder对象，并且设置其中的控件
			viewHolder = new viewHolder();
			convertView = layoutInflater.inflate(R.layout.item_eagle_stay_time, null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_stay_time);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_stay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (viewHolder) convertView.getTag();
		}

		viewHolder.textView.setText(eList.get(position));
		// Options carry an "s" suffix, so a stayTime of "30" marks "30s". The mark is rebound
		// for every position, recycled or not.
		if ((stayTime + "s").equals(eList.get(position))) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the text and icon views of one row.
	 */
	private final class viewHolder {
		private  TextView textView;
		private  ImageView imageView;
	}


}

/*
 * Shows each scene as a toggle button with its name. The last checked toggle is remembered in
 * priorView, and it is unchecked when another toggle is clicked. The id set through setCurrScene
 * marks which row is drawn checked, and that row's toggle becomes priorView. A click records the
 * clicked toggle and reports the scene id and its new checked state to the callback listener,
 * under the code "6112".
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.talletro.cloudhome.task.m.ICallbackListener;

import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.utils.SceneUtils;
import zennozo.talletro.cloud.home.R;

public class SceneAdapter extends BaseAdapter {
	private List<SceneInfo> list;
	
	private String currScene;
	/**
	 * Maps keys of the form "scene" plus the scene ID to drawable ids stored as strings. A scene
	 * ID with no entry makes Integer.parseInt throw in getView.
	 */
	private Map<String,String> scenes=new SceneUtils().initSceneData();
	private LayoutInflater inflater;
	private ICallbackListener callbackListener;
	public void setCallbackListener(
			ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public void setCurrScene(String currScene) {
		this.currScene = currScene;
	}

	public List<SceneInfo> getList() {
		return list;
	}

	public void setList(List<SceneInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private View priorView;
	public View getPriorView() {
		return priorView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (inflater == null) {
			inflater = (LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.scene_item, null);
			holder.sceneIcon = (ToggleButton) convertView
					.findViewById(R.id.scene_icon);
			holder.sceneName = (TextView) convertView
					.findViewById(R.id.scene_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.sceneName.setText(list.get(position).getName());
		
		final String sceneid = list.get(position).getSceneID();
		holder.sceneIcon.setBackgroundResource(Integer
				.parseInt(scenes.get("scene" + sceneid)));
		
		holder.sceneIcon.setChecked((currScene != null && currScene.equals(sceneid)?true:false));
		// priorView changes only for the current scene's row. Other rows leave it as it was.
		priorView=(currScene != null && currScene.equals(sceneid)?holder.sceneIcon:priorView);
		holder.sceneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the toggle that is already recorded skips the uncheck, so its own new
				// state stands.
				if(priorView!=null&&!priorView.equals(v)){
					((ToggleButton)priorView).setChecked(false);
				}
				priorView = v;
				if(callbackListener!=null)
					callbackListener.callBack("6112",sceneid,((ToggleButton)v).isChecked());
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		ToggleButton sceneIcon;
		TextView sceneName;
	}
}

/*
 * Renders a message history list. Each row shows a time and an action label, plus an optional
 * thumbnail and an overlay icon. The message's msgAction array decides what appears: entry 1 is
 * the action text, and a numeric entry 2 or a non-empty entry 4 is a drawable id. With four or
 * more entries, entries 2 and 3 are picture and video path templates; the device's camera id fills
 * them, and they go to SingleFactory.bc.getAliCloudSecuritKey with the row's views and message.
 * setList must come first; setDevice and setItemDatas are needed before any row with four or more
 * entries.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.DateUtils;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cc.gateway.utils.AliyunUtils;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

public class MessageAdapter extends BaseAdapter{
	private Context ctx=MainApplication.getApplication().getApplicationContext();
	private List<MessageEntity> list;
    private LayoutInflater inflater;
	/**
	 * Maps a thumbnail view id to the view, its message and the resolved path. Every row's
	 * thumbnail has the same layout id, so each put replaces the previous row's entry.
	 */
	private Map<Integer,Object[]> itemDatas;
	/**
	 * A new list is built for each request, so the list already handed over is not changed by the
	 * next row. Its order is thumbnail, message, path, overlay.
	 */
	private List<Object> objs;
	public List<MessageEntity> getList() {
		return list;
	}
	public void setItemDatas(Map<Integer,Object[]> itemDatas) {
		this.itemDatas=itemDatas;
	}
	public void setList(List<MessageEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private AliyunUtils aliyunUtils=new AliyunUtils();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(inflater==null){
			inflater=(LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_msg_list, null);
			holder.msgContent=(TextView) convertView.findViewById(R.id.content);
			holder.thumbnail=(ImageView) convertView.findViewById(R.id.thumbnail);
			holder.thumbnailTop=(ImageView) convertView.findViewById(R.id.thumbnail_top);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(list.size()>=position){
			// A non-empty getTime value is parsed as epoch milliseconds and formatted
			// HH:mm:ss:SSS. Otherwise the createDate text after its first space is used, so a
			// date-space-clock value yields only the clock part.
			String rpt=list.get(position).getTime();
			String time;
			if(WlDebugUtil.isEmptyString(rpt))
			{
				rpt=list.get(position).getCreateDate();
				if(StringUtil.isNullOrEmpty(rpt)){
					time="";
				}else{
					time=rpt.split(" ")[1];
				}
			}
			else
			{
				time=DateUtils.formatDate("HH:mm:ss:SSS", Long.parseLong(rpt));
			}
			String[] msgAction=list.get(position).getMsgAction();
			String action;
			// A msgAction with fewer than two entries leaves the action text empty.
			if(msgAction.length>1){
				action=msgAction[1];
			}else{
				action="";
			}
            // The two tests need a length of 3 and a length above 4, so at most one parseInt call
            // runs, and its entry is used as a drawable resource id.
            if((msgAction.length>4&&!WlDebugUtil.isEmptyString(msgAction[4]))||(msgAction.length==3&&RegexUtils.isNumber(msgAction[2]))){
                holder.thumbnail.setImageResource(R.drawable.transparent);
                holder.thumbnail.setVisibility(View.VISIBLE);
                if(msgAction.length==3)
                {
                    holder.thumbnail.setImageResource(Integer.parseInt(msgAction[2]));
                }
                if(msgAction.length>4){
                    holder.thumbnail.setImageResource(Integer.parseInt(msgAction[4]));
                }
            }
            else
                holder.thumbnail.setImageResource(R.drawable.transparent);

			// The overlay is hidden on every bind so that a recycled row never keeps the previous
			// row's overlay.
			holder.thumbnailTop.setVisibility(View.GONE);
			if((msgAction!=null&&msgAction.length>=4)){
				// A camera device uses its own id, and other devices use their bound camera id.
				// The result is stored in ContentManageCenter.cameraUid, which the key requests
				// below pass on.
				String cameraID = device.getBindCameraID();
				if(DeviceTypeUtil.getInstance().getCamera(device.getDeviceType()))
					cameraID=device.getDeviceId();
				ContentManageCenter.cameraUid=cameraID;
				String relative=msgAction[2];//图片路径
				if(StringUtil.isNullOrEmpty(cameraID))
				{
					CustomToast.show(ctx,R.string.get_bc_camera_id_fail);//获取摄像机ID失败
				}
				String patch;
				String pirUrl=list.get(position).getPicPath();
				String video=list.get(position).getVideoPath();
				// Media is handled only when there is both a camera id and a picture template.
				// Otherwise the thumbnail is cleared.
				if(!StringUtil.isNullOrEmpty(cameraID)&&!StringUtil.isNullOrEmpty(relative)){
                    holder.thumbnail.setImageResource(R.drawable.transparent);
                    holder.thumbnail.setVisibility(View.VISIBLE);
					holder.thumbnailTop.setVisibility(View.GONE);
					// A picture URL that is already present is loaded directly. Only when it is
					// missing is the template resolved and sent, with "1" as the first argument.
					if(!WlDebugUtil.isEmptyString(pirUrl)){
						ImageLoaderManage.loadImage(pirUrl,holder.thumbnail);
					}else{
						holder.thumbnailTop.setVisibility(View.GONE);
						if(StringUtil.isNullOrEmpty(relative)){
							patch="";
						}else{
							// The #CATEYE_UID# placeholder is replaced with the camera id, so
							// "a/#CATEYE_UID#/b.jpg" becomes "a/CAM1/b.jpg" for camera CAM1.
							patch=relative.replace("#CATEYE_UID#", cameraID);
						}
						final ViewHolder viewHolder=holder;
						final String finalPatch = patch;
						itemDatas.put(holder.thumbnail.getId(),new Object[]{holder.thumbnail,list.get(position),patch});
						objs=new ArrayList<Object>();
						objs.add(viewHolder.thumbnail);
						objs.add(list.get(position));
						objs.add(finalPatch);
						objs.add(holder.thumbnailTop);
						SingleFactory.bc.getAliCloudSecuritKey("1",patch,ContentManageCenter.cameraUid,ContentManageCenter.sipDomain,objs);
					}
					// The video template is used only when the message has no video path. A
					// request with "2" is sent, and the overlay shown, only for a resolved path
					// ending in .mp4 in any letter case.
					if(WlDebugUtil.isEmptyString(video)){
						patch=msgAction[3];
						if(StringUtil.isNullOrEmpty(patch))
							patch="";
						else
							patch=msgAction[3].replace("#CATEYE_UID#", cameraID);
	                    LogManager.getLogger().i(Utils.logPlug(),"videoPatch:"+patch);
						if(!StringUtil.isNullOrEmpty(patch)&&RegexUtils.isValid(".+\\.[mM][pP]4", patch)){
							holder.thumbnailTop.setVisibility(View.VISIBLE);
							final ViewHolder viewHolder=holder;
							final String finalPatch = patch;
							ICamGlobal.getInstance().getUserInfo();
							itemDatas.put(holder.thumbnail.getId(),new Object[]{holder.thumbnail,list.get(position),patch});
							objs=new ArrayList<Object>();
							objs.add(viewHolder.thumbnail);
							objs.add(list.get(position));
							objs.add(finalPatch);
							objs.add(holder.thumbnailTop);
							SingleFactory.bc.getAliCloudSecuritKey("2",patch,ContentManageCenter.cameraUid,ContentManageCenter.sipDomain,objs);
						}
					}
				}else {
					holder.thumbnail.setImageResource(R.drawable.transparent);
                }
			}else if((msgAction!=null&&msgAction.length==2)){
				// A two-entry message has no media, so the thumbnail is removed from the layout.
				holder.thumbnail.setVisibility(View.GONE);
			}
			holder.msgContent.setText(time+"\n"+action);
		}
		return convertView;
	}

	private DeviceEntity device;
	/**
	 * Stores the device whose ids fill the path templates. A null argument is still stored.
	 */
	public void setDevice(DeviceEntity deviceEntity){
		if(deviceEntity==null)
			new Throwable("device is null");
		this.device=deviceEntity;
	}
	class ViewHolder {
	    TextView msgContent;
	    ImageView thumbnail;
	    ImageView thumbnailTop;
	}

}

/*
 * Shows a record's time and picture. The picture key is exchanged for temporary OSS credentials
 * through RouteLibraryController, a signed URL is built from them, and the URL is handed to
 * ImageLoader. The callbacks only post messages to a main-looper handler, which displays the image
 * or a failure toast, so view work stays on the main thread. Subclasses reuse show by passing a
 * different time and key.
 */
package zennozo.talletro.cc.cateye.activity.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.videohd.control.ICamGlobal;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.adapter.AlarmRecordAdapter;
import zennozo.talletro.cc.cateye.entity.CateyeRecordEntity;
import zennozo.talletro.cc.cateye.utils.ImageLoaderHelper;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

/**
 * 报警图片：报警记录(extra "cateyeRecrodEntity")的PIR抓拍图，取OSS下载令牌后签名地址显示
 */
public class CateyeShowRecordPic extends BaseFragmentActivity {
	private static final String TAG = "CateyeShowRecordPic";
	private static final int SHOW_PIC = 1;
	private ImageView ivPic;

	/**
	 * Bound to the main looper explicitly, so its work runs on the main thread whichever thread
	 * posts to it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PIC:
				ImageLoader.getInstance().displayImage((String) msg.obj, ivPic,
						ImageLoaderHelper.getInstance(CateyeShowRecordPic.this).getDisplayOptions(true));
				break;
			// Messages with this code carry text that is shown as a toast; both failure paths use
			// it.
			case 9199:
				showMsg((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void setViewContent() {
		// The record extra must be present; its createDat timestamp is formatted by the alarm
		// adapter.
		CateyeRecordEntity entity = (CateyeRecordEntity) getIntent().getSerializableExtra("cateyeRecrodEntity");
		show(AlarmRecordAdapter.stampToDate(entity.getCreateDat()), entity.getUrl());
	}

	/** 显示记录的时间，取OSS下载令牌后以签名地址显示图片 */
	protected void show(String time, final String picKey) {
		// Called from setViewContent, so the layout is in place before the base class looks up the
		// title bar.
		setContentView(R.layout.activity_cateye_show_pic);
		ivPic = (ImageView) findViewById(R.id.iv_show_pic);
		((TextView) findViewById(R.id.tv_pic_time)).setText(time);
		RouteLibraryController.getInstance().V3TokenDownloadPic(ICamGlobal.getInstance().getUserInfo().getAuth(),
				picKey, new TaskResultListener() {
					@Override
					public void OnSuccess(RouteApiType apiType, String json) {
						// The response's data object supplies the region, key id, secret, security
						// token and bucket used below.
						JSONObject data = JSONObject.parseObject(json).getJSONObject("data");
						try {
							// The endpoint host is built from the returned region rather than
							// fixed.
							OSSClient oss = new OSSClient(CateyeShowRecordPic.this, data.getString("Region") + ".aliyuncs.com/",
									new OSSStsTokenCredentialProvider(data.getString("AccessKeyId"),
											data.getString("AccessKeySecret"), data.getString("SecurityToken")));
							handler.obtainMessage(SHOW_PIC,
									oss.presignConstrainedObjectURL(data.getString("Bucket"), picKey, 3600)).sendToTarget();
						} catch (Exception e) {
							LogManager.getLogger().e(TAG, "presign", e);
							handler.obtainMessage(9199, getString(R.string.pic_load_fail)).sendToTarget();
						}
					}

					@Override
					public void OnFail(RouteApiType apiType, Exception e) {
						handler.obtainMessage(9199, getString(R.string.pic_load_fail)).sendToTarget();
					}
				});
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.alarm_record);
	}
}

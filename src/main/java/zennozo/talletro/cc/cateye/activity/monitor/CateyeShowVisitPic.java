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
import zennozo.talletro.cc.cateye.adapter.VisitRecordAdapter;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.utils.ImageLoaderHelper;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

/**
 * 访客图片：门铃来访记录(extra "cateyePushEntity")的抓拍图，取OSS下载令牌后签名地址显示
 */
public class CateyeShowVisitPic extends BaseFragmentActivity {
	private static final String TAG = "CateyeShowVisitPic";
	private static final int SHOW_PIC = 1;
	private ImageView ivPic;
	private CateyePushEntity entity;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PIC:
				ImageLoader.getInstance().displayImage((String) msg.obj, ivPic,
						ImageLoaderHelper.getInstance(CateyeShowVisitPic.this).getDisplayOptions(true));
				break;
			case 9199:
				showMsg((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_cateye_show_pic);
		entity = (CateyePushEntity) getIntent().getSerializableExtra("cateyePushEntity");
		ivPic = (ImageView) findViewById(R.id.iv_show_pic);
		((TextView) findViewById(R.id.tv_pic_time)).setText(VisitRecordAdapter.stampToDate(entity.getTime()));
		RouteLibraryController.getInstance().V3TokenDownloadPic(ICamGlobal.getInstance().getUserInfo().getAuth(),
				entity.getPicUri(), new TaskResultListener() {
					@Override
					public void OnSuccess(RouteApiType apiType, String json) {
						JSONObject data = JSONObject.parseObject(json).getJSONObject("data");
						try {
							OSSClient oss = new OSSClient(CateyeShowVisitPic.this, data.getString("Region") + ".aliyuncs.com/",
									new OSSStsTokenCredentialProvider(data.getString("AccessKeyId"),
											data.getString("AccessKeySecret"), data.getString("SecurityToken")));
							handler.obtainMessage(SHOW_PIC,
									oss.presignConstrainedObjectURL(data.getString("Bucket"), entity.getPicUri(), 3600)).sendToTarget();
						} catch (Exception e) {
							LogManager.getLogger().e(TAG, "presign", e);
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
		return getString(R.string.access_record);
	}
}

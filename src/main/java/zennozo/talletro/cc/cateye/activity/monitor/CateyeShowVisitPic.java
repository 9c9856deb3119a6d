/*
 * Shows a doorbell visit picture the same way as an alarm picture, but reads the time and picture
 * key from a CateyePushEntity and uses another title.
 */
package zennozo.talletro.cc.cateye.activity.monitor;

import zennozo.talletro.cc.cateye.adapter.VisitRecordAdapter;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cloud.home.R;

/**
 * 访客图片：门铃来访记录(extra "cateyePushEntity")的抓拍图，显示同报警图片
 */
public class CateyeShowVisitPic extends CateyeShowRecordPic {

	@Override
	protected void setViewContent() {
		CateyePushEntity entity = (CateyePushEntity) getIntent().getSerializableExtra("cateyePushEntity");
		// The push entity's picUri serves as the storage key for the download token.
		show(VisitRecordAdapter.stampToDate(entity.getTime()), entity.getPicUri());
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.access_record);
	}
}

package com.talletro.videohd.activity.videoplay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import zennozo.talletro.cloud.home.R;

/**
 * 摄像机页面: 底栏 lin_foot_play 在实时画面(DeviceFragment)与相册(AlbumFragment)之间切换.
 * 设备为 SingleFactory.deu 当前设备(ContentManageCenter.devID / gwId).
 */
public class CylincamPlayVideoActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tvMonitor, tvAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cylincam_play_video);
		tvMonitor = (TextView) findViewById(R.id.tv_foot_monitor);
		tvAlbum = (TextView) findViewById(R.id.tv_foot_album);
		tvMonitor.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvMonitor.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_foot_monitor:
			tvMonitor.setSelected(true);
			tvAlbum.setSelected(false);
			break;
		case R.id.tv_foot_album:
			tvMonitor.setSelected(false);
			tvAlbum.setSelected(true);
			break;
		default:
			break;
		}
	}
}

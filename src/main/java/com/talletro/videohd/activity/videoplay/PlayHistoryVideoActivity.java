/*
 * Plays one local recording in a VideoView with a MediaController, pausing it in onPause and
 * releasing the player in onDestroy.
 */
package com.talletro.videohd.activity.videoplay;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talletro.videohd.control.base.BaseFragmentActivity;

import zennozo.talletro.cloud.home.R;

/**
 * 播放相册里的本地录像: extra videoLocalUrl 为录像地址(file://...).
 */
public class PlayHistoryVideoActivity extends BaseFragmentActivity {

	private VideoView videoView;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_play_local_video);
		String url = getIntent().getStringExtra("videoLocalUrl");
		videoView = (VideoView) findViewById(R.id.vv_local_video);
		videoView.setMediaController(new MediaController(this));
		// Without the extra nothing is loaded and the view stays empty.
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

	@Override
	protected String getActivityTitle() {
		String url = getIntent().getStringExtra("videoLocalUrl");
		return url == null ? getString(R.string.local_video_title) : Uri.parse(url).getLastPathSegment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped before the base class tears down.
		videoView.stopPlayback();
		super.onDestroy();
	}
}

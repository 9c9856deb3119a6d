/*
 * Plays the video whose address arrives in the launching intent's "url" extra, showing elapsed and
 * total time and a 0–100 seek bar. Setup runs in onCreate; each onResume sets the video path, and
 * the prepared listener then starts playback and begins a handler loop. That loop reads the
 * position every 200 ms while playing and updates the time text and seek bar. Dragging the seek
 * bar pauses, seeks and restarts the loop. Pause and stop pause or release the player, and the
 * back key returns the current position to the caller.
 */
package zennozo.talletro.cc.v6.activity.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talletro.gs.assist.DateUtils;
import com.talletro.gs.assist.StringUtil;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cloud.home.R;

public class PlayVideoActivity extends BaseFragmentActivity implements View.OnClickListener{
    private VideoView vv;
    private SeekBar pb;
    private MediaController controller;
    private TextView currentTimeTv;
    private TextView totalTimeTv;
    private int leftMargin = 0;
    private int progressWidth = 0;
    private String url;

    private int totalDuration;
    private int currentTime;
    private int targetPositon = 0;

    private final int UPDATE_CURRENT_PLAY_TIME = 1000;

    /**
     * Bound to the looper of the thread building the activity; it runs the self-rescheduling
     * time-update loop.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            LogManager.getLogger().i(Utils.logPlug(), "what:" + msg);
            switch (msg.what) {
                case UPDATE_CURRENT_PLAY_TIME:
                    updateCurrentPlayTime(msg);
                    break;
                case 9199:
                    showMsg((String)msg.obj);
                    break;
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData creates the MediaController before initListener attaches it to
        // the VideoView. If the url is empty, finish() is requested but the rest of setup still
        // runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer_play_video);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so after onStop has released the player the video is loaded again.
        // Since no seek is made, preparation starts it from the beginning.
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        onEventPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // stopPlayback releases the media player; only the next onResume reloads the path.
        onEventStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        onEventDestroy();
    }

    @Override
    public void onBackPressed() {
        // The caller receives the position in milliseconds, with isUpdateDate false and
        // RESULT_CANCELED, so it can resume from where the user left off.
        Intent  resultIntent = new Intent();
        resultIntent.putExtra("isUpdateDate", false);
        targetPositon = vv.getCurrentPosition();
        resultIntent.putExtra("position", targetPositon);
        setResult(RESULT_CANCELED, resultIntent);
        this.finish();
        super.onBackPressed();
    }

    /**
     * 跳转Activity请求
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        LogManager.getLogger().i(Utils.logPlug(), "requestCode:" + requestCode);
        switch (requestCode) {
            default:
                super.startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onEventTouch(event) ? true : super.onTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onEventKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return onEventDispatchKeyEvent(event) ? true : super.dispatchKeyEvent(event);
    }


    private void initView() {
        vv = (VideoView) findViewById(R.id.vv);
        pb = (SeekBar) findViewById(R.id.progress);
        currentTimeTv = (TextView) findViewById(R.id.currentTime);
        totalTimeTv = (TextView) findViewById(R.id.totalTime);
    }

    private void initListener() {
        vv.setMediaController(controller);
        vv.setOnPreparedListener(preparedListener);
        pb.setOnSeekBarChangeListener(seekChangeListener);
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        if (StringUtil.isNullOrEmpty(url)){
            CustomToast.show(this, this.getString(R.string.invalid_data));
            finish();
        }
        controller = new MediaController(this);
    }

    private void initEvent() {
        initVideoConfigure();
    }

    private void onEventPause() {
        if (vv.isPlaying()) {
            vv.pause();
        }
    }

    private void onEventStop() {
        vv.stopPlayback();

    }

    private void onEventDestroy() {
        vv.destroyDrawingCache();
    }

    private boolean onEventTouch(MotionEvent event) {
        return false;
    }

    private boolean onEventKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    private boolean onEventDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Fires once preparation started by setVideoPath finishes. It stores the duration in
     * milliseconds for the progress and seek arithmetic.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            totalDuration = vv.getDuration();
            totalTimeTv.setText(" / " + DateUtils.parseDuration(totalDuration));
            vv.start();
            // Clearing pending update messages first keeps a single update chain running, even
            // when preparation repeats.
            handler.removeMessages(UPDATE_CURRENT_PLAY_TIME);
            handler.sendEmptyMessage(UPDATE_CURRENT_PLAY_TIME);
        }
    };

    /**
     * Converts the position to a whole percentage for the seek bar; for example, 30000 ms of
     * 120000 ms gives 25.
     */
    private void updateCurrentPlayTime(Message msg) {
        currentTime = vv.getCurrentPosition();
        currentTimeTv.setText(DateUtils.parseDuration(currentTime));

        float p = (float)currentTime / (float)totalDuration;
        int progress = (int)((float)currentTime / (float)totalDuration * 100);
        pb.setProgress(progress);

        // The loop reschedules itself only while playing, so a pause ends it. The prepared
        // listener or onStopTrackingTouch must restart it.
        if (vv.isPlaying()) {
            handler.removeMessages(UPDATE_CURRENT_PLAY_TIME);
            handler.sendEmptyMessageDelayed(UPDATE_CURRENT_PLAY_TIME, 200);
        }
    }

    /**
     * setVideoPath prepares the media asynchronously, and playback waits for preparedListener.
     */
    private void initVideoConfigure() {
        initParamConfigure();
        vv.setVideoPath(url);
        controller.show();
    }
    /**
     * 设置方向改变的回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations change the screen width, so the usable seek-bar width is recomputed.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                initParamConfigure();
                break;

            default:
                break;
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Usable seek-bar width is the screen width minus the bar's paddings and layout margins; for
     * example, 1080 − 16 − 16 − 20 − 20 = 1008 pixels.
     */
    private void initParamConfigure() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pb.getLayoutParams();
        int leftPadding = pb.getPaddingLeft();
        int rightPadding = pb.getPaddingRight();
        int leftMargin = lp.leftMargin;
        int rightMargin = lp.rightMargin;

        DisplayMetrics displayMetrics = SystemUtils.getDeviceSize(this);
        progressWidth = displayMetrics.widthPixels - leftPadding - rightPadding - leftMargin - rightMargin;
    }

    private SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Holds the last progress reported, from 0 to 100. This includes values set by the update
        // loop, not only values from the user's drag.
        public int progressChanged = 0;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            progressChanged = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing here makes the update loop stop after its next tick, so it does not move the
            // thumb while the user drags.
            vv.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Turns the percentage back into milliseconds, multiplying before dividing so integer
            // division keeps precision; for example, 25 × 120000 / 100 = 30000.
            vv.seekTo(progressChanged * totalDuration / 100);
            vv.start();
            // Restarts the update loop, which the pause in onStartTrackingTouch had ended.
            handler.removeMessages(UPDATE_CURRENT_PLAY_TIME);
            handler.sendEmptyMessageDelayed(UPDATE_CURRENT_PLAY_TIME, 200);
        }
    };
}

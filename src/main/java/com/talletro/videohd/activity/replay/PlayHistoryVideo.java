/*
 * Replays recordings stored on a camera's SD card and shows them on an OpenGL surface with a seek
 * bar timeline. initView builds the renderer and the two seek bars, and initData opens a MyCamera
 * session and asks the device for its file list. Device replies come in through receiveIOCtrlData
 * and are posted to handler. There, file list pages collect in fileList until the announced total
 * is reached, then become periods for both seek bars. A finished seek posts a delayed play request
 * that sends the chosen file's start time; the reply carries a channel on which playback starts
 * and decoded YUV frames go to mGLFRenderer.
 */
package com.talletro.videohd.activity.replay;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.MyCamera;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.replay.bean.VideoTimePeriod;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.gl.GLFrameRenderer;
import com.talletro.videohd.gl.GLFrameSurface;
import com.talletro.videohd.gl.ISimplePlayer;
import com.talletro.videohd.utils.CameraUtil;
import com.talletro.videohd.utils.DateUtil;
import com.talletro.videohd.utils.IotUtil;
import com.talletro.videohd.utils.ScreenUtils;
import com.talletro.videohd.utils.TimeUtil;
import com.talletro.videohd.view.CameraHistorySeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cloud.home.R;

/**
 * The activity is itself the camera listener, so initData registers this instance with MyCamera
 * and onDestroy unregisters it. The gesture and touch callbacks only log, return false or toggle
 * the landscape control bar.
 */
@ContentView(R.layout.activity_playhistory_layout)
public class PlayHistoryVideo extends BaseFragmentActivity implements
        View.OnClickListener, IRegisterIOTCListener, ISimplePlayer,
        GestureDetector.OnGestureListener, View.OnTouchListener {
    private CameraHistorySeekBar replay_historyseek;
    private String gwID;
    /**
     * Index into app.getDeviceList(). The value -1 means there is no current device; onCreate then
     * skips all setup, leaving the views and mCamera null.
     */
    private int position = -1;
    private static final String TAG = "IOTCamera";
    /**
     * Playback channel taken from the 8200 reply. It stays -1 until then, and stopPlayVideo acts
     * only when it is above 0.
     */
    private int mSelectedHistoryChannel = -1;
    /**
     * stopPlayVideo sets this back to true, so the next 8200 reply starts playback again instead
     * of only resuming listening.
     */
    private boolean isFirstSetHistory = true;    //判断回看是不是第一次进入回看。
    private boolean isMuteOpen = true;
    private boolean is_portrait = true;
    /**
     * Holds the full screen height from ScreenUtils. goPortrait gives the video frame two fifths
     * of it and goLandscape gives it all of it.
     */
    private int textHeight;
    /**
     * Start/end pairs in seconds that are handed to both seek bars. RECEIVE_FILE_SUCCESS appends
     * to it and sortTime orders it by start.
     */
    private List<Pair<Integer, Integer>> mRecordList;
    /**
     * Periods built from fileList in file order. PLAY_BACK_VIDEO_MSG looks up a file name here by
     * the index the seek bar reports in arg2.
     */
    private List<VideoTimePeriod> mTimeList = new ArrayList<VideoTimePeriod>();
    private GLFrameRenderer mGLFRenderer;
    private GLFrameSurface mGLSurface;
    private SimpleDateFormat mDateSimpleFormat;
    private SimpleDateFormat mDateYMDFormat;
    private SimpleDateFormat mDateAllFormat;
    private long mPlayProgressTimeStamp;
    private REPLAY_VIDEO_STATUS mReplayVideoStatus;
    private MyCamera mCamera = null;
    private String CameraUserName;
    private String CameraPassword;
    /**
     * Names from every file list reply. parsePlayBackFileInfo appends to it, and
     * getHistoryRecordList reads the whole list once the announced total is reached.
     */
    private List<String> fileList = Collections.synchronizedList(
            new ArrayList());
    @ViewInject(R.id.lin_videotape_time)
    private LinearLayout lin_videotape_time;
    @ViewInject(R.id.iv_videotape_time_history)
    private ImageView ivTime;
    @ViewInject(R.id.tv_videotape_time_history)
    private TextView tvTime;
    private TimeUtil timeUtil = new TimeUtil();

    @ViewInject(R.id.rela_history_monitor)
    private RelativeLayout rela_history_monitor;    //监控屏幕
    @ViewInject(R.id.rl_control_landscape_history)
    private RelativeLayout rl_con_land;
    @ViewInject(R.id.button_full_history)
    private ImageView ll_control_fullscreen_bar;
    /**
     * Injected from the same view id as ll_control_fullscreen_bar. This field is used for
     * visibility, the other for enabling.
     */
    @ViewInject(R.id.button_full_history)
    private ImageView button_full_history;    //全屏按钮
    @ViewInject(R.id.frame_history_play)
    private FrameLayout frame_history_play;
    @ViewInject(R.id.line_foot_history)
    private LinearLayout line_foot_his;
    @ViewInject(R.id.tv_history_seek)
    private LinearLayout tv_history_seek;
    @ViewInject(R.id.btn_control_landscape_to_portrait)
    private ImageView btn_control_landscape_to_portrait;
    @ViewInject(R.id.titlebar_back_view)
    private ImageView titlebar_back_view;
    @ViewInject(R.id.replay_historyseek_land)
    private CameraHistorySeekBar CameraHistorySeekBar;
    private TextView tv_seekbar_date;
    /**
     * Running count of names announced by the file list replies so far. It is compared with the
     * total in each reply and reset to 0 when they match.
     */
    private int currentTotalFile;
    @ViewInject(R.id.tv_history_playvideo)
    private ImageView tv_history_playvideo;
    @ViewInject(R.id.tv_history_playsnap)
    private ImageView tv_history_playsnap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current device nothing below runs; later lifecycle calls cope with this only
        // through the mCamera null checks and the channel guard.
        this.position = app.getCurrentDevice();
        if (position != -1) {
            gwID = app.getDeviceList().get(position).getGate_id().trim();
            this.CameraUserName = "admin";
            this.CameraPassword = app.getDeviceList().get(position)
                    .getTutk_passwd();
            Log.i(TAG, "---------------当前网关ID" + gwID);
            // Makes Collections.sort use the legacy merge sort, which does not throw when a
            // comparator breaks its contract. sortTime sets the same property again before
            // sorting.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Injection has to come before initView and initData, because both touch the injected
            // views.
            ViewUtils.inject(this);
            initView();
            initData();
            setListeners();
        }
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
        Log.i(TAG, "-----------downclinck onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        // Portrait taps do nothing. In landscape each tap shows or hides the control bar.
        if (is_portrait) {

        } else {
            if (rl_con_land.getVisibility() == View.GONE) {
                rl_con_land.setVisibility(View.VISIBLE);
            } else {
                rl_con_land.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        Log.i(TAG, "-----------downclinck onScroll");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
        Log.i(TAG, "-----------downclinck onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        Log.i(TAG, "-----------downclinck onTouch");
        return false;
    }

    public void initView() {
        mGLSurface = (GLFrameSurface) findViewById(R.id.glsurfacehistory);
        mGLSurface.setEGLContextClientVersion(2);
        // The renderer is fixed at 1920x1080, the same frame size that recvH264DecodedData splits
        // into planes.
        mGLFRenderer = new GLFrameRenderer(this, mGLSurface, 1920, 1080);
        mGLSurface.setRenderer(mGLFRenderer);

        tv_seekbar_date = (TextView) findViewById(R.id.tv_seekbar_date);
        replay_historyseek = (CameraHistorySeekBar) findViewById(R.id.replay_historyseek);
        replay_historyseek
                .setHistroySeekChangeListener(new CameraHistorySeekBar.HistroySeekChangeListener() {
                    @Override
                    public void onChangeSeekBarTempAction(long seekTime) {
                        mReplayVideoStatus = REPLAY_VIDEO_STATUS.SEEKBAR_PROGRESS;
                        handler.removeMessages(REMOVE_PLAY_VIDEO_MSG);
                        Log.i(TAG, "----------xxxxxxxx-----11");
                        showDate(seekTime);

                    }

                    @Override
                    public void onChangeSeekBarFinalAction(long seekTime,
                                                           boolean flag, int num) {
                        // Drops frames already queued for the current channel before the new
                        // position is requested.
                        mCamera.cleanVideoFrameQuery(mSelectedHistoryChannel);
                        Log.d("PML", "--------------onChangeSeekBarFinalAction is:"
                                + seekTime + ";isRecord is:" + flag + "--------isnum" + num);
                        // flag is true when the release lands on a recording; listening stops
                        // until the 8200 reply for the new file calls listenin.
                        if (flag) {
                            forplayvideo();
                        }
                        // The play request is posted 500 ms later, and onActionDownMessage removes
                        // it. Touching the bar again within that delay therefore cancels the
                        // earlier request. arg1 is -1 when no recording was hit, and arg2 is the
                        // index into mTimeList.
                        Message msg = handler.obtainMessage(PLAY_BACK_VIDEO_MSG);
                        msg.arg1 = flag ? (int) seekTime : -1;
                        msg.arg2 = num;
                        handler.sendMessageDelayed(msg, 500);

                    }

                    @Override
                    public void onActionDownMessage() {
                        handler.removeMessages(PLAY_BACK_VIDEO_MSG);
                    }
                });
        // The landscape bar posts the same delayed request. It does not clear the frame queue,
        // stop listening or update the date label.
        CameraHistorySeekBar
                .setHistroySeekChangeListener(new CameraHistorySeekBar.HistroySeekChangeListener() {
                    @Override
                    public void onChangeSeekBarTempAction(long seekTime) {
                        mReplayVideoStatus = REPLAY_VIDEO_STATUS.SEEKBAR_PROGRESS;
                        handler.removeMessages(REMOVE_PLAY_VIDEO_MSG);
                        Log.i(TAG, "---------------11");
                    }

                    @Override
                    public void onChangeSeekBarFinalAction(long seekTime,
                                                           boolean flag, int num) {
                        Log.d("PML", "--------------onChangeSeekBarFinalAction is:"
                                + seekTime + ";isRecord is:" + flag + "--------isnum" + num);
                        Message msg = handler.obtainMessage(PLAY_BACK_VIDEO_MSG);
                        msg.arg1 = flag ? (int) seekTime : -1;
                        msg.arg2 = num;
                        handler.sendMessageDelayed(msg, 500);
                    }

                    @Override
                    public void onActionDownMessage() {
                        Log.i(TAG, "---------------31");
                        handler.removeMessages(PLAY_BACK_VIDEO_MSG);
                    }
                });

        mRecordList = new ArrayList<Pair<Integer, Integer>>();
        mDateSimpleFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        mDateYMDFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Label format for the seek position, for example 09:05:30 as the time part.
        mDateAllFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss",
                Locale.getDefault());
        // Starts one hour before now, in epoch seconds, and snaps to a multiple of 60. For
        // example, 1000 s gives 1000/60 ≈ 16.67, which rounds to 17, giving 1020.
        long initTime = (System.currentTimeMillis()) / 1000 - 3600;
        initTime = Math.round(initTime / 60.0f) * 60;
        mPlayProgressTimeStamp = initTime;
        Log.d(TAG, "init mPlayProgressTimeStamp is:" + mPlayProgressTimeStamp);
        // Both bars start centred on the same time; only the portrait bar has a date label to
        // fill.
        replay_historyseek.setMidTimeStamp(initTime);
        showDate(initTime);
        CameraHistorySeekBar.setMidTimeStamp(initTime);
    }

    private void setListeners() {

    }

    public void initData() {
        mReplayVideoStatus = REPLAY_VIDEO_STATUS.INIT;
        textHeight = ScreenUtils.getScreenHeight(this);
        // The tag drives record(): "start" begins a recording and "end" stops it.
        tv_history_playvideo.setTag("start");
        // The session uses the device entity from SingleFactory, not the entry chosen by position.
        DeviceEntity device = SingleFactory.deu.getDeviceEntity();
        MyCamera myCamera = new MyCamera("test", device.getTutkid(), "admin",
                (device.getTutkidPwd()).trim());
        // The listener is registered before connect, so callbacks from the new session reach this
        // activity.
        myCamera.registerIOTCListener(this);
        myCamera.connect(device.getTutkid(), device.getTutkidPwd().trim());
        // Channel 0 is started with the fixed "admin" user and the trimmed password. All the
        // requests below go out on channel 0.
        myCamera.start(0, "admin", device.getTutkidPwd().trim());
        myCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
        myCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        myCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());

        myCamera.LastAudioMode = 0;
        mCamera = myCamera;
        mCamera.registerIOTCListener(this);
        mCamera.resetEventCount();

        // Taps on the video surface mirror onSingleTapUp.
        mGLSurface.setOnGLTouchClick(new GLFrameSurface.GLTouchClick() {
            @Override
            public void touchDownClick() {
                if (is_portrait) {

                } else {
                    if (rl_con_land.getVisibility() == View.GONE) {
                        rl_con_land.setVisibility(View.VISIBLE);
                    } else {
                        rl_con_land.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The dialog is dismissed by RECEIVE_FILE_SUCCESS or by a 10288 reply reporting -1.
        showLoadingDialog(getString(R.string.common_being_loadding));
        byte[] fileType = {31, 0, 0, 0};
        byte[] startTimeAck = {16, 1, 1, 0, 9, 57, 24, 0};
        Calendar now = Calendar.getInstance();
        // Eight bytes: two-digit year, 1-based month (Calendar months start at 0, so January gives
        // 0+1=1), day, 0, hour, minute, second, 0. PLAY_BACK_VIDEO_MSG uses the same layout.
        byte[] endTime = {(byte) (now.get(Calendar.YEAR) % 100),
                (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), 0,
                (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE),
                (byte) now.get(Calendar.SECOND), 0};
        // File list request up to now. Its replies arrive as 8198 and are parsed by
        // parsePlayBackFileInfo, possibly over several pages.
        mCamera.sendIOCtrl(0,
                8197,
                AVIOCTRLDEFs.SMsgAVIoctrlGetPlayBackFileReq.parseContent(
                        fileType, startTimeAck, endTime));

        // The handler's 10288 case reads an int at bytes 4–7 of a reply; -1 there means no SD
        // card.
        mCamera.sendIOCtrl(0, 10281, new byte[]{0});

    }

    private void goPortrait() {
        // 1 is the platform's portrait orientation constant and 0, in goLandscape, is landscape.
        setRequestedOrientation(1);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) frame_history_play
                .getLayoutParams();
        // For example, a 1920-pixel screen height gives a 768-pixel video frame.
        parms.height = textHeight * 2 / 5;
        frame_history_play.setLayoutParams(parms);
        is_portrait = true;
        rl_con_land.setVisibility(View.GONE);
        tv_history_seek.setVisibility(View.VISIBLE);
        line_foot_his.setVisibility(View.VISIBLE);
        button_full_history.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void goLandscape() {
        setRequestedOrientation(0);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) frame_history_play
                .getLayoutParams();
        parms.height = textHeight;
        frame_history_play.setLayoutParams(parms);
        is_portrait = false;
        tv_history_seek.setVisibility(View.GONE);
        line_foot_his.setVisibility(View.GONE);
        button_full_history.setVisibility(View.GONE);
        // Landscape starts with its control bar hidden; taps on the video toggle it.
        rl_con_land.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void forplayvideo() {
        if (mCamera != null) {
            // Only listening stops here; playback and display on the channel keep running.
            mCamera.stopListening(mSelectedHistoryChannel);
        }
    }

    private void showDate(long timeStamp) {
        showSeekBarDate(timeStamp);
    }

    private void showSeekBarDate(long time) {
        // Timestamps are in seconds, so they are scaled to milliseconds for Date.
        Date date = new Date(time * 1000);
        if (isToday(date)) {
            String temp = mDateAllFormat.format(date);
            tv_seekbar_date.setText(getString(R.string.common_today) + temp);
        } else {
            String temp = mDateAllFormat.format(date);
            tv_seekbar_date.setText(temp);
        }
    }

    private boolean isToday(Date date) {
        // Compares the formatted yyyy-MM-dd strings of the date and of the device clock.
        return mDateYMDFormat.format(date).equalsIgnoreCase(
                mDateYMDFormat.format(new Date()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayVideo();
    }

    void stopPlayVideo() {
        // Does nothing before the device has reported a channel, since the value is then still -1.
        if (mSelectedHistoryChannel > 0) {
            isFirstSetHistory = true;
            // Tears down in this order: listening, display, playback. Then it tells the device to
            // stop with 0x200D.
            mCamera.stopListening(mSelectedHistoryChannel);
            mCamera.stopPlayBackShow(mSelectedHistoryChannel);
            mCamera.stopPlayBack(mSelectedHistoryChannel);
            mCamera.sendIOCtrl(
                    0,
                    0x200D,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetHistoryStop
                            .parseContent(0));
        }

    }

    public void listenin() {
        if (mCamera != null) {
            // Resumes listening on the current playback channel; false is passed as the second
            // argument.
            mCamera.startListening(mSelectedHistoryChannel, false);
        }
    }

    @Override
    @OnClick({ R.id.button_full_history,
            R.id.btn_control_landscape_to_portrait, R.id.titlebar_back_view,
            R.id.tv_history_playvideo, R.id.tv_history_playsnap })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_view:
                stopPlayVideo();
                finish();
                break;
            case R.id.button_full_history:
            case R.id.btn_control_landscape_to_portrait:
                // Checks the real configuration rather than is_portrait, so a rotation made by the
                // system is also honoured.
                if (this.isPortrait()) {
                    Log.i(TAG, "---------------------1111横屏");
                    goLandscape();

                } else {
                    Log.i(TAG, "---------------------1111竖屏");
                    goPortrait();

                }
                break;
            case R.id.tv_history_playsnap:
                mCamera.captureImage();
                break;
            case R.id.tv_history_playvideo:
                record();
                break;

            default:
                break;
        }
    }

    private void record() {
        // Any tag other than "start" or "end" is ignored.
        switch (tv_history_playvideo.getTag().toString()) {
            case "start":
                rec();
                break;
            case "end":
                stop();
                break;
            default:
                break;
        }
    }

    /**
     * 开始录制视频
     */
    private final void rec() {
        // Locks on the activity, the same lock stop() uses, so a start and a stop cannot
        // interleave.
        synchronized (this) {
            lin_videotape_time.setVisibility(View.VISIBLE);
            // handler's case 102 shows timeUtil.lastTime in tvTime and fades in the clock icon.
            timeUtil.addTime(handler, true);
            tv_history_playvideo.setTag("end");
            // Records from the playback channel into a file named from gwID.
            mCamera.startRecording(mSelectedHistoryChannel, IotUtil.getFileName(gwID, 0), true);
        }
    }

    /**
     * 停止录制视频
     */
    private final void stop() {
        synchronized (this) {
            lin_videotape_time.setVisibility(View.GONE);
            timeUtil.stopTime();
            tv_history_playvideo.setTag("start");
            Log.i(TAG, "---------------结束录制视频");
            mCamera.stopRecording(mSelectedHistoryChannel);
        }
    }

    private void snapshot() {
    }

    /**
     * Null bitmaps are ignored; others are saved under a path built from gwID.
     */
    private void snapshot(Bitmap bitmap) {
        if (bitmap != null) {
            CameraUtil.saveSnapshot(this, bitmap,
                    IotUtil.getVideoPicturePath(gwID));
        }
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void parsePlayBackFileInfo(byte[] data) {
        // The first int at offset 0 is the total file count. A total of 0 posts
        // NO_RECORD_VIDEO_MSG_CALLBACK, yet parsing goes on.
        int total_num = DateUtil.bytesToInt(data, 0);
        Log.i(TAG, "------------total_num" + total_num);
        if (total_num == 0) {
            handler.sendEmptyMessage(NO_RECORD_VIDEO_MSG_CALLBACK);
        }
        int cur_num = DateUtil.bytesToInt(data, 4);
        Log.i(TAG, "------------cur_num" + cur_num);
        String fileName;
        byte[] ipFileName = new byte[36];
        // Entries are 36 bytes each, starting at offset 8. For example, entry 2 starts at
        // 2*36+8=80, and the guard needs 2*36+41=113 bytes in data. The loop stops early if data
        // is shorter.
        for (int i = 0; i < cur_num && i * 36 + 8 + 33 <= data.length; i++) {
            // Only 33 bytes are copied into the reused 36-byte buffer. Bytes 33–35 are never
            // written, so they stay 0.
            System.arraycopy(data, i * 36 + 8, ipFileName, 0, 33);
            fileName = DateUtil.bytesToStying(ipFileName);
            Log.i(TAG, "----------------fileName" + fileName);
            fileList.add(fileName);
        }

        // Adds the count as announced, not the number of names actually copied.
        currentTotalFile += cur_num;
        // When the count reaches the total, it resets and signals completion. A reply with total 0
        // and count 0 also matches, so RECEIVE_FILE_SUCCESS follows the no-record message.
        if (total_num == currentTotalFile) {
            currentTotalFile = 0;
            handler.sendEmptyMessage(RECEIVE_FILE_SUCCESS);
        }
    }

    private void InEnableReplay() {
        // Shows whatever pairs are already collected but blocks seeking; the full-screen button is
        // disabled and the date label cleared.
        replay_historyseek.setActionEnable(false);
        replay_historyseek.setRecordList(mRecordList);
        ll_control_fullscreen_bar.setEnabled(false);
        tv_seekbar_date.setText("");
    }

    private void EnableReplay() {
        replay_historyseek.setActionEnable(true);
        ll_control_fullscreen_bar.setEnabled(true);
    }

    public void sortTime(List<Pair<Integer, Integer>> needSortList) {
        // Orders by start second only. Collections.sort is stable, so pairs with equal starts keep
        // their order.
        Comparator itemComparator = new Comparator<Pair<Integer, Integer>>() {
            @Override
            public int compare(Pair<Integer, Integer> lhs,
                               Pair<Integer, Integer> rhs) {
                return lhs.first > rhs.first ? 1
                        : (lhs.first < rhs.first ? -1 : 0);
            }
        };
        Log.i("PlayHistoryVideo", "--------------------sortTime");
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(needSortList, itemComparator);
    }

    /**
     * Turns file names into 60-second periods. An empty list gives an empty result.
     */
    public static List<VideoTimePeriod> getHistoryRecordList(List<String> fileList) {
        List<VideoTimePeriod> recordList = new ArrayList();
        if (fileList.size() > 0) {
            long StartTime = 0, lastTimeStamp = 0;
            for (String temp : fileList) {
                lastTimeStamp = StartTime;
                // Only the first 13 characters are parsed, as yyyyMMdd-HHmm, so seconds are
                // dropped and each file counts as its whole minute.
                StartTime = DateUtil.date2TimeStamplong(temp.substring(0, 13), "yyyyMMdd-HHmm");
                long EndTime = StartTime + 60;
                // A name is skipped when its minute equals that of the name just before it, or
                // when it parses to 0 or less. For example, names at 09:30, 09:30 and 09:31 give
                // two periods. Only neighbouring duplicates are merged.
                if ((StartTime != lastTimeStamp) && (StartTime > 0) && (EndTime > 0)) {
                    VideoTimePeriod vtp = new VideoTimePeriod();
                    if (StartTime >= EndTime) {
                        vtp.setTimeStamp(EndTime);
                        vtp.setEndTimeStamp(StartTime);
                    } else {
                        vtp.setTimeStamp(StartTime);
                        vtp.setEndTimeStamp(EndTime);
                    }
                    vtp.setFileName(temp);
                    recordList.add(vtp);
                }
            }
        }
        return recordList;
    }

    public static final int MESSAGE_PROCESS_DISMISS = 100;
    private static final int PLAY_BACK_VIDEO_MSG = 0x1;
    private static final int PLAY_BACK_VIDEO_ACTIVE_MSG = 0x2;
    private static final int REMOVE_PLAY_VIDEO_MSG = 100;
    private static final int STS_CHANGE_CHANNEL_STREAMINFO = 99;
    private static final int RECEIVE_FILE_SUCCESS = 10;
    /**
     * handler matches this value and NO_RIGHT_TO_SEE_MSG_CALLBACK by their literals, 20 and 22.
     */
    private static final int NO_SDCARD_MSG_CALLBACK = 20;
    private static final int NO_RECORD_VIDEO_MSG_CALLBACK = 21;
    private static final int NO_RIGHT_TO_SEE_MSG_CALLBACK = 22;
    private static final int FILE_OK = 12;
    private static final int NOTIFY_HISTORY_RECORD_HEARTBEAT_MSG = 200;
    /**
     * Messages here are either IOCtrl types posted by receiveIOCtrlData (8198, 8200, 10288) or the
     * internal constants above. The two sets of numbers must not overlap.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle mBundle = msg.getData();
            // The channel is read and discarded.
            mBundle.getInt("avChannel");
            // This is null for messages posted without a bundle. Only the IOCtrl cases read it.
            byte[] data = mBundle.getByteArray("data");
            switch (msg.what) {
                case 8198:
                    // The reply needs at least 8 bytes for the two counts.
                    if (data.length >= 8) {
                        parsePlayBackFileInfo(data);
                    }
                    break;
                case 8200:
                    // the first byte carries the playback channel
                    if (data.length > 0) {
                        // Java bytes are signed, so a first byte above 127 becomes negative and
                        // playback is not started.
                        int selectedChannel = data[0];
                        mSelectedHistoryChannel = selectedChannel;
                        if (mSelectedHistoryChannel > 0) {
                            // startPlayBack and startPlayBackShow run only once per session; every
                            // valid reply then resumes listening.
                            if (isFirstSetHistory) {
                                mCamera.startPlayBack(
                                        mSelectedHistoryChannel,
                                        CameraUserName, CameraPassword);
                                mCamera.startPlayBackShow(
                                        mSelectedHistoryChannel, true, false);
                                isFirstSetHistory = false;
                            }
                            listenin();
                        }
                    }
                    break;
                case RECEIVE_FILE_SUCCESS:
                    dismissLoadingDialog();
                    // mTimeList is rebuilt, while mRecordList is appended to. Seconds are narrowed
                    // to int for the pairs.
                    mTimeList = getHistoryRecordList(fileList);
                    for (VideoTimePeriod vtp :
                            mTimeList) {
                        Pair<Integer, Integer> Pair = new Pair<Integer, Integer>((int) vtp.getTimeStamp(), (int) vtp.getEndTimeStamp());
                        mRecordList.add(Pair);
                    }
                    sortTime(mRecordList);
                    replay_historyseek.setRecordList(mRecordList);
                    CameraHistorySeekBar.setRecordList(mRecordList);
                    Log.i(TAG, "-------------数据发送成功");
                    break;
                case 10288:

                    // The first int is read and dropped. A second int of -1 ends loading with a
                    // no-SD-card toast.
                    if (data.length >= 8) {
                        DateUtil.bytesToInt(data, 0);
                        int sdexist = DateUtil.bytesToInt(data, 4);

                        if (sdexist == -1) {
                            dismissLoadingDialog();
                            showToastMsg(getString(R.string.desktop_haveno_sd));
                        }
                    }

                    break;
                case 20:
                    InEnableReplay();
                    break;
                case NO_RECORD_VIDEO_MSG_CALLBACK:
                    InEnableReplay();
                    showMsg(R.string.replay_no_video_in_sdcard);
                    break;
                case 22:
                    InEnableReplay();
                    break;
                case PLAY_BACK_VIDEO_MSG:
                    // arg1 is 0 or more only when the release landed on a recording.
                    if (msg.arg1 >= 0) {
                        mReplayVideoStatus = REPLAY_VIDEO_STATUS.GET_VIDEO;
                        String tempString = mTimeList.get(msg.arg2)
                                .getFileName();
                        // Builds the same eight-byte layout as endTime from the name. Characters
                        // 2–3 give the two-digit year, 4–5 the month, 6–7 the day, 9–10 the hour,
                        // 11–12 the minute and 13–14 the second. Integer.valueOf throws if any of
                        // these is not a number.
                        byte[] startTime = {
                                Integer.valueOf(tempString.substring(2, 4))
                                        .byteValue(),
                                Integer.valueOf(tempString.substring(4, 6))
                                        .byteValue(),
                                Integer.valueOf(tempString.substring(6, 8))
                                        .byteValue(),
                                0,
                                Integer.valueOf(tempString.substring(9, 11))
                                        .byteValue(),
                                Integer.valueOf(tempString.substring(11, 13))
                                        .byteValue(),
                                Integer.valueOf(tempString.substring(13, 15))
                                        .byteValue(), 0 };
                        Log.i(TAG, "---------------" + tempString
                                + "---------");
                        // Sends the start time with the full name; the 8200 reply then carries the
                        // playback channel.
                        mCamera.sendIOCtrl(
                                0,
                                8199,
                                AVIOCTRLDEFs.SMsgAVIoctrlSetPlayBackFileNowReq
                                        .parseContent(startTime,
                                                tempString.getBytes()));
                    } else {
                        showMsg(R.string.replay_no_video_selected_period);
                    }

                    break;
                case REMOVE_PLAY_VIDEO_MSG:
                    Log.i(TAG, "-------------REMOVE_PLAY_VIDEO_MSG");
                    break;
                // Recording timer tick that refreshes the elapsed time label.
                case 102:
                    tvTime.setText(timeUtil.lastTime);
                    AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
                    anim.setDuration(1000);
                    ivTime.startAnimation(anim);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private enum REPLAY_VIDEO_STATUS {
        /**
         * Only INIT, SEEKBAR_PROGRESS and GET_VIDEO are assigned in this class.
         */
        INIT, SEEKBAR_PROGRESS, GET_VIDEO, PLAY_VIDEO, DESTROY
    }

    /**
     * Receives the session and frame-info callbacks. Case 3 only logs, and case 30 resets the
     * renderer to 1920x1080. Types 99 and 100, which other methods post here, fall through with no
     * action.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 805:
                    Log.e("IOTCamera", "---------AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP");
                    break;
                case 3:
                    Log.e("IOTCamera", "---------CONNECTION_STATE_DISCONNECTED");
                    break;
                case 30:
                    mGLFRenderer.update(1920, 1080);
                    Log.e("IOTCamera", "-----------休息休息 render");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate skipped setup. Channel 0 is stopped before
        // the session disconnects.
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera.stop(0);
            mCamera.disconnect();
        }
        Log.i(TAG, "-----------PlayHis");
    }

    @Override
    protected void setViewContent() {
        setContentView(R.layout.activity_playhistory_layout);
    }

    @Override
    protected void setActivityTitle(String title) {
        super.setActivityTitle(title);
    }

    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {
        // Every non-null bitmap delivered here is saved as a snapshot.
        snapshot(bmp);
    }

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
        // Only frame info for this camera's session channel 0 is forwarded, as type 99 to
        // mHandler.
        if (mCamera != null && mCamera == camera && sessionChannel == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("avChannel", sessionChannel);
            Message msg = mHandler.obtainMessage();
            msg.what = STS_CHANGE_CHANNEL_STREAMINFO;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (mCamera != null) {
            if (mCamera == camera) {
                Bundle bundle = new Bundle();
                Message msg = mHandler.obtainMessage();
                // The result code itself becomes the message type, so mHandler's cases are result
                // codes.
                msg.what = resultCode;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            // Any code other than 1 also posts REMOVE_PLAY_VIDEO_MSG, through getMessageAction, to
            // mHandler rather than to handler.
            if (1 != resultCode) {
                getMessageAction().sendEmptyMessage(REMOVE_PLAY_VIDEO_MSG);
            }
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
        Log.i("PlayHistoryVideo", "--------11111111---------" + "receiveChannelInfo");
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        Log.i("PlayHistoryVideo","--------11111111---------"+"receiveIOCtrlData");
        // Replies from other cameras are dropped. The rest are posted with their type and payload,
        // so parsing and view updates run on the handler's thread.
        if (mCamera != null && mCamera == camera) {
            final Bundle bundle = new Bundle();
            bundle.putInt("avChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message msg = handler.obtainMessage();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    protected Handler getMessageAction() {
        // Returns mHandler, not handler.
        return mHandler;
    }

    @Override
    public void recvH264DecodedData(Camera camera, int avChannel, byte[] decodeByte) {
        Log.i("PlayHistoryVideo", "----history- recvH264DecodedData");
        if (camera != null) {
            // A 1920x1080 YUV420 frame needs 1920*1080*3/2 = 3,110,400 bytes; shorter buffers are
            // dropped.
            if (decodeByte.length >= 1920 * 1080 * 3 / 2) {
                // split the 1920x1080 YUV420 frame into its Y, U and V planes
                byte[] y = new byte[1920 * 1080];
                byte[] u = new byte[1920 * 1080 / 4];
                byte[] v =
                        new byte[1920 * 1080 / 4];
                System.arraycopy(decodeByte, 0, y, 0, 1920 * 1080);
                // U starts at 2,073,600 and V at 1920*1080*5/4 = 2,592,000. Each plane is a
                // quarter of Y, 518,400 bytes.
                System.arraycopy(decodeByte, 1920 * 1080, u, 0,
                        1920 * 1080 / 4);
                System.arraycopy(decodeByte, 1920 * 1080 * 5 / 4, v, 0,
                        1920 * 1080 / 4);
                mGLFRenderer.update(y, u, v);
                Log.i(TAG, "------1--history---receiveFrameData");
            }
        }

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera,
                                              int sessionChannel, byte[] buf, int length, int mediaCodecType,
                                              byte[] onceFrameInfo, boolean flag, int value) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onReceiveState(int state) {

    }

}

/*
 * Runs a live video call with a camera device, optionally one linked to a door lock, and shows it
 * in a GL preview with throughput, mute, push-to-talk, snapshot and unlock controls. onCreate
 * picks the target device from the intent. Each onResume rebuilds views, attaches the preview and
 * starts a SIP account registration. When registration completes, message 6142 places the call
 * through makeCallDevice. Almost all control runs through myHandler's message codes, posted by
 * lifecycle methods, EventBus events from the IPC layer and callback listeners. Shared flags such
 * as isRegisterAccount, isVideoComing and isConncted decide which steps may run.
 */
package zennozo.talletro.cc.v6.activity.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.LockPlayVideoTaskResultListener;
import com.talletro.cloudhome.task.m.imp.DevicePlayCallbackListener;
import com.talletro.cloudhome.task.m.imp.LockPlayVideoCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.DeviceRelationEntity;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.entity.SipInfoEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;
import com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCCallStateMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCOnReceivedMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCVideoFrameMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgCallState;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgReceivedType;
import com.talletro.sdk.android.ipc.rtcv2.utils.IPCGetFrameFunctionType;
import com.talletro.webrtc.ViEAndroidGLES20;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.cateye.model.Device;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.CameraUtil;
import zennozo.talletro.cc.cateye.utils.IPCUtils;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.utils.permission.PermissionFail;
import zennozo.talletro.cc.cateye.utils.permission.PermissionHelper;
import zennozo.talletro.cc.cateye.utils.permission.PermissionSucceed;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.PasswordKeyboardUtils;
import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cloud.home.R;

/**
 *  门锁 猫眼
 */
public class LockPlayVideoActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Log tag used only by showBatteryLevel.
     */
    private static final String TAG = "PlayVideoActivity";
    private ImageView titleBarBack;
    private Context mContext;


    /**
     * Filled by attachVideoPreview from the screen size; nothing else in this class reads them.
     */
    private int maxWidth;
    private int minWidth;

    private LinearLayout llLinkingVideo;
    private LinearLayout llLinkingVideoRefresh;
    private LinearLayout llPlayContainer;
    private LinearLayout horizontalSv;
    private TextView tvSpeed;
    private Button btnProRefresh;

    private ImageView ivEagleAlbum;
    private ImageView ivEagleSnapshot;
    private ImageView ivEagleTalk;
    private ImageView ivEagleClose;
    private ImageView ivEagleSilence;

    private LinearLayout llNewEagleLayout;
    private ImageView ivBattery;
    private LinearLayout ivOpenLock;
    private ProgressBar pbBattery;

    private CateyeInfo cateyeInfo = new CateyeInfo();


    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    /**
     * Counts STATE_VIDEO_INCOMING events; onPause sets it to 1 and onDestroy to 0.
     */
    private int videoCount;
    /**
     * Set when the video stream arrives and cleared in onStop. While true, makeCallDevice places
     * no new call, and the snapshot and exit-thumbnail captures are allowed.
     */
    private boolean isVideoComing = false;
    private boolean isRunOnUI = false;
    /**
     * True between STATE_ESTABLISHED and termination or hang-up; the mute and talk controls do
     * nothing while it is false.
     */
    private boolean isConncted = false;
    private boolean isShowVideo = true; // 播放界面的显示和隐藏
    private boolean isMediaPlaying = false;
    private boolean isVideoInvert = false;
    private boolean isSnapshot = false;
    /**
     * True means remote audio playback is stopped; the silence icon follows this flag.
     */
    private boolean isMuteOpen = true;
    
    /**
     * Previous cumulative speed reading, kept as text, so case 6165 can turn two readings into a
     * rate.
     */
    private String lastSpeed = "0";
    /**
     * Set when the activity object is built, so the 10-second NAT wait in case 6175 counts from
     * construction, not from the call.
     */
    private long startTime = System.currentTimeMillis();
    private ViEAndroidGLES20 cameraPreview;
    /**
     * Stream size used to fit the preview. initSize overwrites it with a cached or type-based
     * size, and each frame event updates it.
     */
    private int videoW = 1280;
    private int videoH = 720;
    /**
     * 16:9 ratio used only to compute maxWidth.
     */
    private int widthRatio = 16;
    private int heightRatio = 9;
    /**
     * Shared counter: it rises on repeated identical speed reports and 3 s after each call
     * termination. Once it reaches 3, the next repeated report ends the activity.
     */
    private int reCallTime;

    private RelativeLayout rlVideo;
    private Device device;

    String savePath = "";
    String snapSavePath = "";

    /**
     * Set by reCallVideo after registration completes; from then on each 6184 tick also posts 998
     * to place a call.
     */
    private boolean isRegisterSuccessed ;
    private boolean isPlayAndRecord;
    /**
     * Set only by the registration callback in showVideo; makeCallDevice refuses to call until it
     * is true.
     */
    private boolean isRegisterAccount;

    private PasswordKeyboardUtils passwordKeyboard;
    /**
     * Guards verifyBindLockInfo so that a linked lock builds the password keyboard only once.
     */
    private boolean isInitPwdKeyboard;

    /**
     * Last raw speed string from HANDLE_RTC_CALL_SPEED_TYPE; a repeat of it signals that traffic
     * has stalled.
     */
    private String speed = null;
    /**
     * Reference time for the 2800 ms check in the speed event; it is not assigned in this class,
     * so it stays 0.
     */
    private long duration;
    private boolean isNormal;
    
    private boolean isInPlayUI;
    
    /**
     * Lock entity whose unlock button is shown; onClick reads its id when the keyboard opens.
     */
    private DeviceEntity deviceLock;
    /**
     * True when the screen is opened for a lock or a bind relationship names a lock. It selects
     * the alternate credentials, the preview sizing and the unlock keyboard.
     */
    private boolean isLockPlay=false;
    /**
     * Main-thread dispatcher for all timers and cross-thread results; each case is keyed by a
     * message code posted here or by the listeners registered in onResume.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 998 carries the Device in msg.obj and places the call; it is posted by the 6184
                // loop.
                case 6044:
                    dismissBaseDialog();
                    break;
                case 998:
                	makeCallDevice((Device) msg.obj);
                    break;
                // Posted when SIP registration completes: places the call if no stream has
                // arrived, marks registration done and asks for the device's configuration
                // (battery level).
                case 6142:
                    if(!isVideoComing){
                       makeCallDevice(device);
                    }
                    reCallVideo();
                    queryCatEyeInfo();
                    break;
                // Non-lock start path, posted from initDevice: wakes the device and then tries to
                // call it.
                case 6143:
                    SingleFactory.bc.wakeCatEye(device.getDeviceId());
                    if(!isVideoComing){
                        makeCallDevice(device);
                     }
                    break;
                // Posted 3 s after a call terminates; it adds to the stall counter checked in the
                // speed event.
                case 6159:
                    reCallTime = reCallTime + 1;
                    break;
                case 6179:
                    showMsg(getString(R.string.video_is_over));
                    break;
                // msg.obj holds the bind-relationship result requested in onResume. It is stored
                // on the default device entity so that verifyBindLockInfo can read it back.
                case 6155:
                	GetBindRelationshipEntity obj;
                	if(msg.obj!=null){
                		obj = (GetBindRelationshipEntity) msg.obj;
                	}else{
                		obj=null;
                	}
        			if(!WlDebugUtil.isEmptyObject(obj)){
            			DeviceEntity de =SingleFactory.deu.getDeviceEntity();
            			if(!WlDebugUtil.isEmptyObject(de)){
                			de.setGbre(obj);
                			verifyBindLockInfo();
            			}
        			}
        			break;
                // Fires 20 s after a push-to-talk release and mutes remote audio again.
                case 6171:
                    isMuteOpen = true;
                    ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_off);
                    IPCController.stopPlayAudio();
                    break;

                // Polls call throughput every 3 s; it is started 1 s after video arrives and
                // stopped by hangUpVideo.
                case 6174:
                    IPCController.getCallSpeedInfo();
                    myHandler.removeMessages(6174);
                    myHandler.sendEmptyMessageDelayed(6174, 3000);
                    break;

                case 6175:
                    // 等待 NAT 信息，最多 10 秒
                    if (ICamGlobal.getInstance().getNatNum() == 0
                            && System.currentTimeMillis() < startTime + 10000) {
                        myHandler.sendEmptyMessageDelayed(6175, 1000);
                    } else {
                        myHandler.removeMessages(6175);
                    }
                    break;

                // Video has arrived: stops the 6184 wake-and-call loop and hides the connecting
                // overlay.
                case 6173:
                	removeMessages(6184);
                    llLinkingVideo.setVisibility(View.GONE);
                    break;

                // Turns the cumulative byte count into a rate. For example, lastSpeed "300000" and
                // a new reading "900000" give (900000-300000)/3 = 200000, then /1000 = 200, shown
                // as "200KB/s".
                case 6165:
                    String speedInfo = (String) msg.obj;
                    Utils.sysoInfo("##speedInfo-->" + speedInfo + ", " +cameraPreview.getHeight()+"_"+cameraPreview.getWidth());
                    if (!TextUtils.isEmpty(speedInfo)) {
                        // Stays 0 if either reading is not a number, which is then handled like a
                        // stall.
                        long delatSpeed = 0;
                        try {
                            long speed = Long.parseLong(speedInfo);
                            delatSpeed = (speed - Long.parseLong(lastSpeed));
                            delatSpeed = delatSpeed > 0 ? delatSpeed : 0;
                            // Divided by 3 because the readings come from the 3-second poll in
                            // case 6174.
                            delatSpeed /= 3;
                            lastSpeed = speedInfo;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A zero rate schedules 6169 once, 15 s ahead; any later nonzero rate
                        // cancels it.
                        if (delatSpeed == 0) {
                            Utils.sysoInfo(getString(R.string.detected_speed_is_0));
                            if (!myHandler.hasMessages(6169)) {
                            	myHandler.sendEmptyMessageDelayed(6169, 15000);
                            }
                        } else {
                            if (myHandler.hasMessages(6169)) {
                                Utils.sysoInfo(getString(R.string.detected_speed_not_0));
                                myHandler.removeMessages(6169);
                            }
                        }

                        long perSpeed = delatSpeed / 1000;
                        Utils.sysoInfo("##perSpeed-->" + perSpeed);
                        if (tvSpeed.getVisibility() == View.GONE) {
                            tvSpeed.setVisibility(View.VISIBLE);
                        }
                        // The label never shows less than 1KB/s, so a rate of 0 displays "1KB/s".
                        tvSpeed.setText("" + (perSpeed > 0 ? perSpeed : 1) + "KB/s");
                    }

                    break;

                case 6164:
                    showMsg(R.string.play_take_picture_mount_exception);
                    break;

                case 9199:
                    showMsg((String) msg.obj);
                    break;
                case 8004:
                    showBaseDialog(getString(R.string.play_sip_processing_waiting));
                    break;
                // Wake-and-call loop for the lock path: wakes the camera, calls once registration
                // is done, then reposts itself every 10 s until 6173 or onDestroy removes it.
                case 6184:
                	SingleFactory.bc.wakeCamera();
                	if(isRegisterSuccessed){
                        removeMessages(998);
                        HandlerUtil.sendMessage(myHandler, 998, msg.obj);
					}
                	// Reposts the same Device object so each tick calls the same camera.
                	HandlerUtil.sendMessageDelayed(myHandler, msg.what, msg.obj, 10000);
                	break;
            }
            super.handleMessage(msg);
        }
    };
    
    // 猫眼视频：通话状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IPCCallStateMsgEvent ipcCallStateMsgEvent) {
        // Runs on the main thread through EventBus, so the view updates below need no posting.
        MsgCallState callState = MsgCallState.getMsgCallState(ipcCallStateMsgEvent.getCallState());
        LogManager.getLogger().i("state--->", "" + callState);
        switch (callState) {
            // Call ended: resets the call flags and shows the connecting overlay again; the
            // refresh layout ends up hidden because the later visibility calls win.
            case STATE_TERMINATED:
                Utils.sysoInfo(getString(R.string.hang_up));
                tvSpeed.setText("0KB/s");
                llLinkingVideo.setVisibility(View.GONE);
                llLinkingVideoRefresh.setVisibility(View.VISIBLE);
                isShowVideo = true; //为显示
                isConncted = false;
                isMediaPlaying = false;
                llLinkingVideoRefresh.setVisibility(View.GONE);
                llLinkingVideo.setVisibility(View.VISIBLE);
                // Restarts the 3 s timer, so several terminations in a row count only once.
                myHandler.removeMessages(6159);
                myHandler.sendEmptyMessageDelayed(6159,3000);
                myHandler.removeMessages(6165);
                break;
            // Only from this point do the mute and talk controls take effect.
            case STATE_ESTABLISHED:
                LogManager.getLogger().i("state--->", "" + MsgCallState.STATE_ESTABLISHED);
                Utils.sysoInfo(getString(R.string.build_connection));
                isConncted = true;
                llLinkingVideoRefresh.setVisibility(View.GONE);

                break;
            // First frames of the stream: blocks further call attempts, hides the overlay through
            // 6173 and starts speed polling after 1 s.
            case STATE_VIDEO_INCOMING:
                isVideoComing = true;
                Utils.sysoInfo(getString(R.string.here_comes_the_video_stream));
                ICamGlobal.isNeedRefreshSnap = true;
                myHandler.sendEmptyMessage(6173);
                myHandler.sendEmptyMessageDelayed(6174,1000);
                videoCount++;
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IPCOnReceivedMsgEvent ipcOnReceivedMsgEvent) {
        // Handles non-video IPC messages; only the speed type changes state, and the others are
        // logged.
        MsgReceivedType type = MsgReceivedType.getMsgReceivedTypeByID(ipcOnReceivedMsgEvent.getRtcType());
        LogManager.getLogger().d(Utils.logPlug(), "IPCVideoFrameMsgEvent type:" + type);
        switch (type) {
            // Forwards the reading to case 6165 for display, then runs the stall check below on
            // the same value.
            case HANDLE_RTC_CALL_SPEED_TYPE:
                Utils.sysoInfo(getString(R.string.camera_speed));
                Message msg = new Message();
                msg.what = 6165;
                msg.obj = ipcOnReceivedMsgEvent.getMessage();
                myHandler.sendMessage(msg);
                long currentTime = System.currentTimeMillis();
                // A report within 2800 ms of duration closes all video streams.
                if((currentTime-duration)<2800){
                	closeVideo();
                }else{
                	// An identical reading counts as a stall. Example: if reCallTime is 0, three
                	// repeats take it to 3, and the fourth repeat resets it, shows "video is over"
                	// and finishes.
                	if(speed != null && speed.equals((String)msg.obj)){
                        if(reCallTime < 3 && reCallTime > -1){
                        	reCallTime ++;
                        }else{
                        	reCallTime = 0;
                        	myHandler.sendEmptyMessage(6179);
                        	finish();
                        }
                    }
                }
                // Kept as the comparison value for the next report.
                speed = (String)msg.obj;
                break;
            // The DQ text is only stored and logged here.
            case HANDLE_RTC_CALL_DQ_TYPE:
                Utils.sysoInfo(getString(R.string.processing_dq_information));
                SingleFactory.mm.printLog(getString(R.string.dq_information) + "-->" + ipcOnReceivedMsgEvent.getMessage());
                dq_message = ipcOnReceivedMsgEvent.getMessage();
                break;
            case HANDLE_RTC_NULL_TYPE:
                break;
            case HANDLE_RTC_VIDEO_DPI_TYPE:
                SingleFactory.mm.printLog(type + "-->" + ipcOnReceivedMsgEvent.getMessage());
                break;
            case HANDLE_RTC_AUDIO_RECORDER_EXCEPTION_TYPE:
                SingleFactory.mm.printLog(type + "-->" + ipcOnReceivedMsgEvent.getMessage());
                break;
            case HANDLE_RTC_AUDIO_PLAYER_EXCEPTION_TYPE:
                SingleFactory.mm.printLog(type + "-->" + ipcOnReceivedMsgEvent.getMessage());
                break;
            default:
                SingleFactory.mm.printLog(type + "-->" + ipcOnReceivedMsgEvent.getMessage());
                break;
        }
    }

    // 接收视屏数据回调及视屏画面快照回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IPCVideoFrameMsgEvent ipcVideoFrameMsgEvent) {
        LogManager.getLogger().d("PML", "End time is:" + System.currentTimeMillis());
        IPCGetFrameFunctionType type = ipcVideoFrameMsgEvent.getType();
        // The reported frame size replaces the layout size and is cached below for the next
        // session.
        videoW  = (ipcVideoFrameMsgEvent.getWidth());
        videoH  = (ipcVideoFrameMsgEvent.getHeight());

        String devType = DeviceTypeUtil.getInstance()
                .getDevTypeV5(device.getDeviceId());

        // Stored as "W#H" under the device type key, for example "1280#720"; initSize splits it on
        // '#' the next time the screen opens.
        SharedPreferencesUtils.getInstance().putString("spConfig",devType, videoW+"#"+videoH);

        SingleFactory.mm.printLog(type + "-->w" + ipcVideoFrameMsgEvent.getWidth() + "-->h" + ipcVideoFrameMsgEvent.getHeight() + "-->f" + ipcVideoFrameMsgEvent.getmRenderFlag());

        Bitmap bitmap = null;
        switch (type) {
            // Thumbnail requested by onPause: it is saved as the device's exit snapshot, recycled,
            // and then the activity finishes, so leaving the screen during a call ends it.
            case FRAME_MAIN_THUNBNAIL:
                Utils.sysoInfo("#Thread-->"+Thread.currentThread().getName());
                bitmap = ipcVideoFrameMsgEvent.getmVideoBitmap();
                if (bitmap != null) {
                    Utils.sysoInfo(this + getString(R.string.receive_exit_screenshots)+ device.getDeviceId());
                    Utils.saveBitmap(device.getDeviceId(), bitmap, this);
                    LogManager.getLogger().i("autoBitmapSize", "" + bitmap.getWidth() + "---" + bitmap.getHeight());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Utils.sysoInfo("bitmap recycle");
                        bitmap.recycle();
                    }
                }
                finish();
                break;
            // User snapshot requested by snapshotSuccess. A null frame shows the failure toast
            // here and is still passed to saveBitmap.
            case FRAME_PLAY_THUMBNAIL:
                Utils.sysoInfo("#Thread-->"+Thread.currentThread().getName());
                Utils.sysoInfo(getString(R.string.get_snapped_photos));
                if (ipcVideoFrameMsgEvent.getmVideoBitmap() == null) {
                    CustomToast.show(this, getString(R.string.screen_capture_failure), 1000);
                }
                saveBitmap(ipcVideoFrameMsgEvent.getmVideoBitmap());
                if (ipcVideoFrameMsgEvent.getmVideoBitmap() != null) {
                    LogManager.getLogger().i("snapBitmapSize", "" + ipcVideoFrameMsgEvent.getmVideoBitmap().getWidth() + "---" + ipcVideoFrameMsgEvent.getmVideoBitmap().getHeight());
                }
                break;
            default:
                SingleFactory.mm.printLog(type.toString());
                break;
        }
    }

    /**
     * Writes a user snapshot. With no SD card nothing is written and 6164 shows the mount message.
     * A written frame shows the success toast; an IOException is logged and shows the failure toast.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (URLConstants.isExistSdCard() == false) {
            myHandler.sendEmptyMessage(6164);
            return;
        }
        // Toasts here only for a non-null frame, because the null case already showed a failure
        // toast in the frame event.
        try {
            Utils.saveBitmap(bitmap, device.getDeviceId());
            if (bitmap != null) {
                CustomToast.show(this, getString(R.string.screen_capture_success), 1000);
            }
        } catch (IOException e) {
            if (bitmap != null) {
                CustomToast.show(this, getString(R.string.screen_capture_failure), 1000);
            }
            Utils.sysoInfo(getString(R.string.failed_to_create_album_file));
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Only selects the device and presets the video size; views are built later in onResume,
        // so handler cases that touch views run only after that.
        initDevice();
    }

    @Override
    protected void onResume() {
        // Sets the result listeners before the queries below so their replies reach myHandler.
        // initData later replaces the mcc listener with DevicePlayCallbackListener.
        SingleFactory.mcc.setListener(new LockPlayVideoCallbackListener(myHandler));
	    SingleFactory.bc.setListener(new LockPlayVideoTaskResultListener(this, myHandler));
        IPCMsgController.MsgQueryDeviceDescriptionInfo(device.getDeviceId(), device.getSipDomain());
        IPCMsgController.MsgQueryCameraInfo(device.getDeviceId(), device.getSipDomain());
        IPCController.getCallDqInfo();
        super.onResume();
        // Only the non-lock path asks for the bind relationship; the answer comes back as 6155.
        if(!isLockPlay)
            SingleFactory.bc.getBindLockRelationship(device.getDeviceId());
        Utils.sysoInfo("##onResume");
        // These run on every resume. Views and listeners are looked up again, the snapshot player
        // is recreated, and registration restarts, but the preview is built only once.
        initViews();
        initListeners();
        initData();
        attachVideoPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.sysoInfo("##onPause");
        SingleFactory.bc.setListener(null);
        // Clears the listener so task results do not reach this screen while it is paused.
        videoCount  = 1;
        // Requests the exit thumbnail only while a stream is live; the reply arrives as
        // FRAME_MAIN_THUNBNAIL and finishes the activity.
        if (isVideoComing) {
            cameraPreview.getRenderFrame(IPCGetFrameFunctionType.FRAME_MAIN_THUNBNAIL);
            LogManager.getLogger().e("PlayVideoActivity", "onPause capture screen");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.sysoInfo("##onStop");
        // Drops a pending call attempt before hanging up, so no call is placed after stop.
        myHandler.removeMessages(998);
        if (isPlayAndRecord) {
            IPCController.stopPlayAndRecordAudioAsync(null);
            isPlayAndRecord = false;
        }
        hangUpVideo();
        // Cleared after hang-up so the next resume can place a call again.
        isVideoComing = false;
        myHandler.removeMessages(6143);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.sysoInfo("##onDestory");
        // Resets shared flags and stops the timers that could still touch views after the preview
        // is detached.
        videoCount = 0;
        ICamGlobal.isItemClickProcessing = false;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        myHandler.removeMessages(6165);
        myHandler.removeMessages(6171);
        myHandler.removeMessages(6184);
        isSnapshot = true;
        detachVideoPreview();
    }

    private String dq_message;

    private void initDevice() {
        // Expects a serializable "device" extra; a "flag" of "lock" means the screen was opened
        // from a lock.
        device = (Device) getIntent().getSerializableExtra("device");
		String flag = getIntent().getStringExtra("flag");
		if(!StringUtil.isNullOrEmpty(flag)&&"lock".equals(flag)){
			String devid = device.getDeviceId();
			deviceLock =SingleFactory.deu.getDeviceEntity(devid);
			// Looks up the lock by the passed device id and falls back to the default device
			// entity when that fails.
			deviceLock =deviceLock==null?SingleFactory.deu.getDeviceEntity():deviceLock;
			if(deviceLock==null){
	            CustomToast.show(getApplicationContext(), getString(R.string.no_device_found));
	            finish();
	            return;
			}
			isLockPlay=true;
			// The first bound id names the camera to show, which replaces the intent device; the
			// second id is read but not used.
			String[] dids = deviceLock.getBindDeviceConfigure();
			if(dids!=null&&dids.length>0){
				String did=dids[0];
				String secondDeviceId="";
				if(dids.length>1){
					secondDeviceId=dids[1];
				}
				DeviceEntity deviceCamera = SingleFactory.deu.getDeviceEntity(did, -1);
				// Returning here also skips initSize, so the built-in 1280x720 size stays in
				// effect.
				if(deviceCamera==null){
					CustomToast.show(LockPlayVideoActivity.this, getString(R.string.camera_device_not_found));
					return;
				}
				device = deviceCamera.getDevice();
			}
			// Publishes the camera id globally and starts the 6184 loop with the camera as
			// payload.
			ContentManageCenter.cameraUid=device.getDeviceId();
			myHandler.removeMessages(6184);
            HandlerUtil.sendMessage(myHandler, 6184, device);
		}else{
			// Other callers take the single wake-and-call path through 6143.
			myHandler.removeMessages(6143);
			myHandler.sendEmptyMessage(6143);
		}
        initSize();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        titleBarBack = (ImageView) findViewById(R.id.titlebar_back);
        llLinkingVideo = (LinearLayout) findViewById(R.id.ll_linking_video);
        llLinkingVideoRefresh = (LinearLayout) findViewById(R.id.ll_linking_video_refresh);
        llPlayContainer = (LinearLayout) findViewById(R.id.ll_play_container);
        horizontalSv = (LinearLayout) findViewById(R.id.horizontal_sv);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);

        // The refresh layout starts hidden; only the connecting overlay shows until video arrives.
        llLinkingVideoRefresh.setVisibility(View.GONE);
        btnProRefresh = (Button) findViewById(R.id.progress_refresh);

        ivEagleAlbum = (ImageView) findViewById(R.id.iv_cateye_album);
        ivEagleSnapshot = (ImageView) findViewById(R.id.iv_cateye_snapshot);
        ivEagleTalk = (ImageView) findViewById(R.id.iv_cateye_talk);
        ivEagleClose = (ImageView) findViewById(R.id.iv_cateye_close);
        ivEagleSilence = (ImageView) findViewById(R.id.iv_cateye_silence);
        llNewEagleLayout = (LinearLayout) findViewById(R.id.ll_cateye_layout);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivOpenLock = (LinearLayout) findViewById(R.id.iv_open_lock);
        pbBattery = (ProgressBar) findViewById(R.id.pb_charge);
    }

    private void initListeners() {
        titleBarBack.setOnClickListener(this);
        btnProRefresh.setOnClickListener(this);

        ivEagleAlbum.setOnClickListener(this);
        ivEagleSilence.setOnClickListener(this);
        // Talk and silence also get touch listeners; onTouch returns false, so their clicks still
        // reach onClick.
        ivEagleSilence.setOnTouchListener(this);
        ivEagleSnapshot.setOnClickListener(this);
        ivEagleTalk.setOnClickListener(this);
        ivEagleTalk.setOnTouchListener(this);
        ivEagleClose.setOnClickListener(this);
        ivOpenLock.setOnClickListener(this);

    }

    private void initData() {
        // Decides from isLockPlay whether the unlock button and keyboard appear.
        verifyPwdKeyBoard();
        isInPlayUI = true;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Releases the player from a previous resume before creating a new one for the snapshot
        // sound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.snapshot);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                return false;
            }
        });
        ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_off);
        // Replaces the LockPlayVideoCallbackListener set at the start of onResume, because
        // initData runs after it.
        SingleFactory.mcc.setListener(new DevicePlayCallbackListener(myHandler));
    }

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock videoWakeLock;
    private void attachVideoPreview() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new non-reference-counted wake lock is created on each resume; onDestroy releases it
        // only if it is held.
        wakeLock = this.powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.sip.sipdemo.onIncomingCall");
        wakeLock.setReferenceCounted(false);
        // Builds the GL view once per activity. Later resumes reuse it and only restart
        // registration through showVideo.
        if (cameraPreview == null) {
            cameraPreview = new ViEAndroidGLES20(this);
            IPCController.setRender("", cameraPreview);
            IPCController.setRenderFlag(device.getSipDomain());
            int deviceHeight = SystemUtils.getDeviceSize(this).heightPixels;
            int deviceWidth = SystemUtils.getDeviceSize(this).widthPixels;
            // Example: a 1920 px tall screen gives 1920*4/9 = 853, and 853/9*16 = 1516 becomes
            // maxWidth.
            int cameraPreviewHeight = deviceHeight * 4 / 9;
            int cameraPreviewWidth = (int) ((float) cameraPreviewHeight / heightRatio * widthRatio);
            minWidth = SystemUtils.getDeviceSize(this).widthPixels;
            maxWidth = cameraPreviewWidth;
            int w, h;
            // With a zero video dimension the preview fills the screen. A lock on a landscape
            // screen instead gets a width of height squared over width, for example 1920x1080
            // gives 1080*1080/1920 = 607 by 1080.
            if (videoH == 0 || videoW == 0) {
            	if(isLockPlay&&deviceWidth>deviceHeight){
                    w = deviceWidth * deviceHeight / deviceWidth * deviceHeight / deviceWidth;
                    h =  deviceHeight;
            	}else{
                    w = deviceWidth;
                    h = deviceHeight;
            	}
            } else {
                // Fits the stream inside the screen by the tighter axis. Example: a 1280x720
                // stream on a 1080x1920 screen has 720/1920 = 0.375 < 1280/1080 = 1.185, so w =
                // 1080 and h = 720/1.185 = 607.
                if ((float) videoH / deviceHeight < (float) videoW / deviceWidth) {
                    float scale = (float) videoW / deviceWidth;
                    w = deviceWidth;
                    h = (int) (videoH / scale);
                } else {
                    float scale = (float) videoH / deviceHeight;
                    w = (int) (videoW / scale);
                    h = deviceHeight;
                }
            }
            RelativeLayout.LayoutParams eagleLp = new RelativeLayout.LayoutParams(w, h);
            eagleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Inserted at index 0 so the other children of rlVideo draw over the video.
            rlVideo.addView(cameraPreview, 0, eagleLp);
            cameraPreview.setKeepScreenOn(true);
            if (videoWakeLock == null) {
                videoWakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "com.sip.sipdemo.videoCall");
                videoWakeLock.setReferenceCounted(false);
            }
        }
        showVideo();
    }

    private void showVideo() {
        isRegisterAccount = false;
        // The callback flips isRegisterAccount and posts 6142, which places the call;
        // updateRegisterInfo must run before registerAccount so the credentials are set first.
        ICamGlobal.getInstance().registerCallBack = new ICamGlobal.IRegisterCallBack() {
            @Override
            public void onCompleted() {
            	isRegisterAccount = true;
                myHandler.sendEmptyMessage(6142);
            }
        };
        updateRegisterInfo();
        ICamGlobal.getInstance().registerAccount();
        if (cameraPreview.getVisibility() == View.GONE) {
            cameraPreview.setVisibility(View.VISIBLE);
        }
    }
    
    private void updateRegisterInfo() {
    	// The device's own SIP credentials win. Otherwise, only for a lock, the credentials come
    	// from the gateway entry for the current gateway id.
    	if(!WlDebugUtil.isEmptyString(device.getSipUid())){
            ContentManageCenter.sipDomain = device.getSipDomain();
            ContentManageCenter.sipUid = device.getSipUid();
            ContentManageCenter.sipPwd = device.getSipPwd();
    	}else{
    		if(isLockPlay){
    			SipInfoEntity sie = ContentManageCenter.bdList.get(ContentManageCenter.gwId).getSipInfo();
                ContentManageCenter.sipDomain = sie.getSdomain();
                ContentManageCenter.sipUid = sie.getSuid();
                ContentManageCenter.sipPwd = sie.getSpassword();
    		}
    	}

        ICamGlobal.getInstance();
        // Clears the global registered flag so the following registerAccount call registers again.
        ICamGlobal.isRegisterAccount = false;
    }


    /**
     * Runs after registration completes: shows the connecting overlay and sets
     * isRegisterSuccessed, which lets the 6184 loop place calls.
     */
    private void reCallVideo() {
        isShowVideo = true; // 不为隐藏
        isConncted = false;
        isMediaPlaying = false;
        llLinkingVideoRefresh.setVisibility(View.GONE);
        llLinkingVideo.setVisibility(View.VISIBLE);
        isRegisterSuccessed = true;
    }

    /**
     * Ends the call on stop: hides the overlay, closes all video, and cancels the stall, speed,
     * mute, overlay-hide and polling messages.
     */
    private void hangUpVideo() {
        llLinkingVideo.setVisibility(View.GONE);
        isShowVideo = false; // 隐藏
        isConncted = false;
        isMediaPlaying = false;
        closeVideo();
        tvSpeed.setText("0KB/s");
        myHandler.removeMessages(6169);
        myHandler.removeMessages(6165);
        myHandler.removeMessages(6171);
        myHandler.removeMessages(6173);
        myHandler.removeMessages(6174);

    }
    
    /**
     * Places a call only when no stream is live and the account is registered. Both 998 and 6142
     * route here, so the guard prevents duplicate calls.
     */
    public void makeCallDevice(Device device){
        Utils.sysoInfo("##makeCallDevice:isVideoComing:" + isVideoComing + ", isRegisterAccount:"+ isRegisterAccount);
        if(!isVideoComing  && isRegisterAccount){
            // Closes any previous streams before the new call starts.
            closeVideo();
            // A nonzero result is turned into readable text and shown through 9199.
            IPCResultCallBack callback = new IPCResultCallBack() {
                @Override
                public void getResult(int result) {
                    LogManager.getLogger().i(Utils.logPlug(), "makeCall result:" + result);
                    if (result != 0) {
                        myHandler.sendMessage(MessageUtil.getMessage(9199, IPCUtils.getStatusIPCMsgController(result)));
                    }
                }
            };
            LogManager.getLogger().i(Utils.logPlug(), device.toString());
            // Only camera device types are called; other types get an error message.
            if (DeviceTypeUtil.getInstance().getCamera(device.getType())) {
                IPCController.makeCallAsync(callback, device.getDeviceId(), device.getSipDomain());
            } else {
                myHandler.sendMessage(MessageUtil.getMessage(9199, getString(R.string.the_device_is_not_a_camera)));
            }
        }
    }


    private void detachVideoPreview() {
        // Clears the render target first so no frame is drawn into a view that is being removed.
        IPCController.setRender("", null);
        if (rlVideo != null && cameraPreview != null)
            rlVideo.removeView(cameraPreview);
        if(videoWakeLock != null && videoWakeLock.isHeld()) {
            videoWakeLock.release();
        }
        if (cameraPreview != null)
            cameraPreview = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation when back is pressed; the other exit paths finish without
        // it.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * The reply comes back through SipDataReturn as BELL_QUERY_DEVICE_CONFIG_INFORMATION and
     * updates the battery icon.
     */
    private void queryCatEyeInfo() {
        IPCMsgController.MsgTalletroBellQueryDeviceConfigInformation(device.getDeviceId(), device.getSipDomain());

    }

    /**
     * The actual capture happens in snapshotSuccess after the storage permission (request 18) is
     * granted. The shutter sound here plays at once when a stream is live.
     */
    private void snapshot() {
        PermissionHelper.with(this).requestCode(18).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        // A player that has already played must be stopped and prepared again before start; any
        // failure is only logged.
        if (mediaPlayer != null && isVideoComing) {
            try {
                mediaPlayer.stop();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.iv_cateye_snapshot) {
            snapshot();
        } else if (id == R.id.iv_cateye_silence) {
            // Silence toggles only during a connected call. Toggling cancels the pending
            // auto-mute, and each state swaps the icon and starts or stops remote audio.
            if (!isConncted) {
                Utils.sysoInfo("mute return ");
            } else {
                myHandler.removeMessages(6171);
                isMuteOpen = !isMuteOpen;
                if (isMuteOpen) {
                    ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_off);
                    IPCController.stopPlayAudioAsync(null);
                } else {
                    ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_on);
                    IPCController.playAudioAsync(null);
                }
            }
        } else if (id == R.id.iv_cateye_talk) {
            Utils.sysoInfo(getString(R.string.intercom_click));
        } else if (id == R.id.iv_cateye_close) {
            // Closes local streams, tells the device that the app hung up, then leaves the screen.
            closeVideo();
            IPCMsgController.MsgTalletroBellQueryControlAppInitiativeHangup(device.getDeviceId(), device.getSipDomain());
            finish();
        } else if (id == R.id.iv_cateye_album) {
        } else if (id == R.id.iv_open_lock) {
            // The unlock button is visible only when verifyPwdKeyBoard built the keyboard for a
            // lock, which also guarantees deviceLock and passwordKeyboard are set.
            ContentManageCenter.unLockDevId=deviceLock.getDeviceId();
            passwordKeyboard.showPwdKeyboardLayout();
        }
    }
    /**
     * Called through PermissionHelper when request 18 succeeds; the frame returns as
     * FRAME_PLAY_THUMBNAIL.
     */
    @PermissionSucceed(requestCode = 18)
    private void snapshotSuccess() {
        if (isVideoComing)
            cameraPreview.getRenderFrame(IPCGetFrameFunctionType.FRAME_PLAY_THUMBNAIL);
    }

    /**
     * 获取权限失败
     */
    @PermissionFail(requestCode = 18)
    private void snapshotFail() {
        CustomToast.show(this, getString(R.string.picture_interception_failed));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogManager.getLogger().e("requestcode", "" + requestCode);
        // Hands the result to PermissionHelper, which calls the methods annotated for that request
        // code.
        PermissionHelper.requestPermissionsResult(this, requestCode, permissions);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Push-to-talk on the talk button: press stops remote audio and records, release stops
        // recording and resumes playback.
        if (!isConncted)
            return false;
        if(v.getId()==R.id.iv_cateye_talk){
            // Request 19 is issued on every touch event of the talk button.
            PermissionHelper.with(this).requestCode(19).requestPermission(Manifest.permission.RECORD_AUDIO).request();
            if (!canSpeakSuccess()){
                return false;
            }
            switch (event.getAction()) {
                // Pressing marks audio as muted so the silence icon matches the stopped playback.
                case MotionEvent.ACTION_DOWN:
                    if (!isConncted) {
                        Utils.sysoInfo("voice return ");
                        return false;
                    }
                    isMuteOpen = true;
                    ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_off);
                        
                    myHandler.removeMessages(6171);
                    IPCController.stopPlayAudio();
                    IPCController.recordAudio();
                    break;
                // Releasing turns playback back on, and 6171 mutes it again after 20 s unless
                // silence is toggled first.
                case MotionEvent.ACTION_UP:
                    if (!isConncted) {
                        Utils.sysoInfo("voice return ");
                        return false;
                    }
                    Utils.sysoInfo(getString(R.string.wind_up_a_speech));
                    isMuteOpen = false;
                    ivEagleSilence.setBackgroundResource(R.drawable.cateye_video_silence_on);
                    IPCController.stopRecordAudio();
                    IPCController.playAudio();
                    myHandler.sendEmptyMessageDelayed(6171, 20000);
                    break;
            }
        }
        // Always returns false so that the click listener still runs.
        return false;
    }

    /**
     * Called through PermissionHelper for request 19, and also called directly by onTouch as the
     * speak check.
     */
    @PermissionSucceed(requestCode = 19)
    private boolean canSpeakSuccess() {
        return true;
    }

    /**
     * 获取权限失败
     */
    @PermissionFail(requestCode = 19)
    private void canSpeakFail() {
        CustomToast.show(this, getString(R.string.failure_to_apply_for_recording_authority));
    }

    @Override
    protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
        super.SipDataReturn(isSuccess, apiType, xmlData, from, code);
        // Only a successful configuration query is handled; the result is parsed into cateyeInfo
        // and shown as a battery icon.
        if (isSuccess) {
            switch (apiType) {
                case BELL_QUERY_DEVICE_CONFIG_INFORMATION:
                    Utils.sysoInfo(getString(R.string.check_settings_info) + xmlData);
                    cateyeInfo = CameraUtil.getPojoByXmlData(xmlData);
                    showBatteryLevel();
                    break;
            }

        }
    }
    
    /**
     * Picks the icon by band. Example: 45 falls in the 40-59 band and shows electric3. The value
     * 120 hides the icon and shows the progress bar, and other values above 100 change nothing.
     */
    private void showBatteryLevel(){
        // The level arrives as text from the parsed configuration.
        int i = Integer.parseInt(cateyeInfo.getBatteryLevel());
        LogManager.getLogger().i(TAG, getString(R.string.battery_level)+ i);

        if (i <20) {
            ivBattery.setImageResource(R.drawable.low_battery);
        } else if (i < 40) {
            ivBattery.setImageResource(R.drawable.electric2);
        } else if (i < 60) {
            ivBattery.setImageResource(R.drawable.electric3);
        } else if (i < 80) {
            ivBattery.setImageResource(R.drawable.electric4);
        } else if (i <=100){
            ivBattery.setImageResource(R.drawable.electric5);
        } else if (i == 120){
            ivBattery.setVisibility(View.GONE);
            pbBattery.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Logs the new orientation before passing the change to the superclass.
        LogManager.getLogger().i(Utils.logPlug(), "orientation:" + newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
                && newConfig.orientation == getResources()
                .getConfiguration().ORIENTATION_LANDSCAPE) {


        }

        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
                && newConfig.orientation == getResources()
                .getConfiguration().ORIENTATION_PORTRAIT) {

        }

    }

    /**
     * Closes every open stream asynchronously; the result is only logged.
     */
    private void closeVideo(){
        IPCController.closeAllVideoAsync(new IPCResultCallBack() {
            
            @Override
            public void getResult(int result) {
                LogManager.getLogger().i(Utils.logPlug(5 ), "closeAllVideoAsync Result:"+result);
            }
        });
    }
    
    
    /**
     * Chooses the starting video size: first the size cached by a previous frame event, then a
     * type-based default.
     */
    private void initSize(){
        String devType = DeviceTypeUtil.getInstance()
                .getDevTypeV5(device.getDeviceId());
        // The cached value is "W#H" under the device type, for example "720#1280" gives videoW 720
        // and videoH 1280.
        String lockSize =SharedPreferencesUtils.getInstance().getString("spConfig", devType);
        String[] arr =null;
        if(lockSize!=null){
        	arr =lockSize.split("#");
        }
       
        // A value with fewer than two parts or non-numeric parts falls through to the defaults
        // below.
        if(arr!=null&&arr.length>1){
            try{
                videoW = Integer.parseInt(arr[0]);
                videoH = Integer.parseInt(arr[1]);
                return;
            }catch (NumberFormatException e) {
                SingleFactory.mm.printWarnLog(e);
            }
            
        }
        // Only the casual-camera type defaults to landscape 1280x720; every other branch uses
        // portrait 720x1280.
        if(DeviceTypeUtil.getInstance().getCameraGuardian(device.getType())){
            videoW = 720;
            videoH = 1280;
        }else if(DeviceTypeUtil.getInstance().getCameraLookCasual(device.getType())){
            videoW = 1280;
            videoH = 720;
        }else if(isLockPlay){
            videoW = 720;
            videoH = 1280;
        }else{
            videoW = 720;
            videoH = 1280;
        }
    }
    
    /**
     * Uses the relationship stored by case 6155. The first relation's target becomes deviceLock;
     * with no relation or no such device, the unlock button is hidden.
     */
    private void verifyBindLockInfo(){
    	DeviceEntity de =SingleFactory.deu.getDeviceEntity();
    	GetBindRelationshipEntity gbre = de==null?null:de.getGbre();
    	if(!WlDebugUtil.isEmptyObject(gbre)&&!WlDebugUtil.isEmptyObject(gbre.getData())&&!WlDebugUtil.isEmptyCollection(gbre.getData().getDeviceRelation())){
    		deviceLock =SingleFactory.deu.getDeviceEntity(((DeviceRelationEntity) gbre.getData().getDeviceRelation().get(0)).getTargetDeviceId());
        	if(WlDebugUtil.isEmptyObject(deviceLock)){
                isLockPlay = false;
        		verifyPwdKeyBoard();
        	}else{
        		isLockPlay = true;
        		// The keyboard is built only on the first confirmation of a lock, so repeated 6155
        		// results do not create another one.
        		if(!isInitPwdKeyboard){
            		verifyPwdKeyBoard();
        		}
        	}
    	}else{
    		isLockPlay = false;
    		verifyPwdKeyBoard();
    	}
    }
    
    /**
     * Shows the unlock button with a new password keyboard, wired to myHandler, for a lock;
     * otherwise hides the button and clears the built flag.
     */
    private void verifyPwdKeyBoard(){
    	if(isLockPlay){
    		passwordKeyboard = new PasswordKeyboardUtils();
            passwordKeyboard.setHandler(myHandler);
            passwordKeyboard.init(this);
            ViewUtils.setVisibility(true,ivOpenLock);
            isInitPwdKeyboard = true;
    	}else{
            ViewUtils.setVisibility(false,ivOpenLock);
            isInitPwdKeyboard = false;
    	}
    
    }
    
}

/*
 * Shows a live view of the current camera device: it connects a MyCamera, receives decoded
 * 1920x1080 YUV frames through the IRegisterIOTCListener callbacks and pushes them into a
 * GLFrameRenderer drawing on a GLFrameSurface. The buttons drive talkback, listening, recording,
 * snapshots, stream definition, pan/tilt and preset positions, mostly by sending IOCtrl commands
 * on channel 0, while the orientation toggle switches between the portrait layout and a fullscreen
 * landscape overlay. Camera callbacks are handed to two Handlers as Messages: handler takes device
 * IOCtrl replies, timer ticks and the rotating sensor text, and mHandler takes session state.
 * Sensor readings for the gateway are loaded from preferences at start and then refreshed by
 * DeviceEvent posts on EventBus. Calls must come in order: onActivityCreated connects and binds
 * views, onResume starts display and audio, onPause stops them, and onDestroy disconnects.
 */
package com.talletro.videohd.fragment.monitor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecMonitor;
import com.tutk.P2PCam264.MyCamera;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.maindevice.adapter.PresetAdapter;
import com.talletro.videohd.activity.maindevice.bean.PresettingModel;
import com.talletro.videohd.activity.replay.PlayHistoryVideo;
import com.talletro.videohd.activity.setting.SetCameraActivity;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.gatetool.event.DeviceEvent;
import com.talletro.videohd.gl.GLFrameRenderer;
import com.talletro.videohd.gl.GLFrameSurface;
import com.talletro.videohd.gl.ISimplePlayer;
import com.talletro.videohd.utils.CameraUtil;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.IotUtil;
import com.talletro.videohd.utils.TimeUtil;
import com.talletro.videohd.view.AdjustmentDirectionButton;
import com.talletro.videohd.view.AutoVerticalScrollTextView;
import com.talletro.videohd.view.PresetWindow;
import com.talletro.videohd.view.ToastCustom;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cloud.home.R;

public class DeviceFragment extends Fragment implements View.OnClickListener, IRegisterIOTCListener, AdjustmentDirectionButton.OnChangeListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,ISimplePlayer {

     /**
      * Message code that receiveFrameInfo posts to mHandler. mHandler has no case for it, so it
      * only reaches the default branch.
      */
     private static final int STS_CHANGE_CHANNEL_STREAMINFO = 99;
    private FrameLayout content_frame_layout;
    
    private RelativeLayout re_device_title_bar,rl_control_landscape;
    LinearLayout include_control_bar;
    LinearLayout rb_foot_play;
    private ImageButton btn_control_landscape_to_portrait;
    private ImageView btn_setting_new;
    
    private ImageView bt_title_back,btn_speak_control_new,btn_listen_new,btn_snapshot,btn_preset_position,btn_record_new,btn_control_historyvideo_bar,title_image;
    private Button btn_control_talkback_landscape,btn_control_record_landscape,btn_control_snapshot_landscape;
    private LinearLayout linTime,linTiemLand,ll_control_panel_new;
    private ImageView ivTime,ivTimeLand;
    private TextView tvTime,tvTimeLand,tvDefinition;
    /**
     * Shared by both record paths. addTime is given handler together with a flag that selects
     * portrait (true) or landscape (false). Cases 102 and 103 in handler then copy lastTime into
     * the matching timer label.
     */
    private TimeUtil timeUtil = new TimeUtil();
    private TextView tv_control_definition1,tv_control_definition2,tv_control_definition3,tv_control_definition0;
    private TextView tv_titlebar_title;
    private AdjustmentDirectionButton directionButton;
    private View popDefinitionView;
    private PopupWindow popDefinitionWindow;
    private GLFrameSurface mGLSurface;
    private GLFrameRenderer mGLFRenderer;
    private String CameraUserName,CameraUid,CameraPassword;
    private MyCamera mCamera = null;
    /**
     * Only ever null-checked here; no assignment of it appears in this class.
     */
    private MediaCodecMonitor monitor = null;
    private String TAG = "DeviceFragment";
    /**
     * One-shot routing flags for the next frame that arrives in receiveFrameData. A position
     * capture is checked first and saves a preset thumbnail. A snap capture saves the device
     * thumbnail and album copy. With neither flag set, the frame is saved as an ordinary snapshot.
     */
    private boolean isPositionCapture = false;
    private boolean isSnapImgCapture = false;
    /**
     * Counts decoded frames since the last onPause. recvH264DecodedData takes a thumbnail when the
     * count is 5, so each resume captures one thumbnail.
     */
    private int nVideoFrameNumber = 0;
    private boolean mIsListening = false;
    private boolean mIsSpeaking = false;
    /**
     * The layout this fragment last switched to, kept apart from the real configuration that
     * isPortrait() reads. onConfigurationChanged compares against it so that a switch is only
     * applied once.
     */
    private boolean is_portrait = true;
    private boolean isMuteOpen = true;
    private long time = 0;
    private String strPostName;
    /**
     * Reusable buffer for the temperature/humidity text. initBaseData creates it, and
     * updateDeviceInfo clears and refills it for each "17" reading.
     */
    private StringBuffer sb;
    private AutoVerticalScrollTextView textViewData;
    /**
     * Fixed prefixes. The rotating text line is built as label + value pairs, one line with noise,
     * VOC and dust and the other with temperature/humidity and air.
     */
    private String noiseLabel = "噪音:";
    private String vocLabel = "/VOC:";
    private String dustLabel = "/粉尘";
    private String tempHumidityLabel = "温湿度";
    private String airLabel = "/空气质量";
    /**
     * Formatted sensor values, for example "65 db". They are rewritten by initBaseData and
     * updateDeviceInfo and read by the 123 rotation message, so a new value appears at the next
     * rotation rather than at once.
     */
    private String noiseText;
    private String vocText;
    private String dustText;
    private String tempHumidityText;
    private String airText;
    
    /**
     * Gateway id. It keys the sensor preferences, the recording and picture paths and the preset
     * folder, and it filters incoming DeviceEvents.
     */
    private String gwID;
    private String tutkID;
    private String fileName;
    /**
     * Optional listener. It is notified after a portrait recording starts and after a snapshot
     * bitmap is saved.
     */
    private  SnapCallBack snapCallBack;
    /**View代表对应的Fragment的View**/
    private View fragmentView;
    private DeviceEntity currentDevice;
   @Override
public void onPlayStart() {
	  // No-op callback apart from a warning log.
	  SingleFactory.mm.printWarnLog();
}
@Override
public void onReceiveState(int state) {
	  SingleFactory.mm.printWarnLog();
}
@Override
 public void onViewCreated(View view, Bundle savedInstanceState) {
  // 消费触摸事件，阻止其继续传递
	 view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
          return true;
      }
  });
  super.onViewCreated(view, savedInstanceState);
 }
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DeviceFragment","-------aaaaaaa--onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_device, container,false);
        Log.i("DeviceFragment","-------aaaaaaa--onCreateView");
        return  fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so DeviceEvent posts reach
        // onEventMainThread for the whole life of the fragment.
        EventBus.getDefault().register(this);
        currentDevice = SingleFactory.deu.getDeviceEntity();
        gwID = ContentManageCenter.gwId;
        tutkID = currentDevice.getTutkid();
         CameraUserName = "admin";
         CameraUid = currentDevice.getTutkid();
         // trim() drops stray whitespace from the stored password before it is used to connect. A
         // null password would throw at this point.
         CameraPassword = currentDevice.getTutkidPwd().trim();
        DeviceEntity tempMy = SingleFactory.deu.getDeviceEntity();
    	// Builds the session, connects, starts AV channel 0 with user "admin", then asks for the
    	// supported streams, device info and audio output format. Replies come back through
    	// receiveIOCtrlData.
    	MyCamera temp = new MyCamera("test", tempMy.getTutkid(), "admin", tempMy.getTutkidPwd().trim());
    	temp.registerIOTCListener(this);

    	//connect to cameras
    	temp.connect(tempMy.getTutkid(), tempMy.getTutkidPwd().trim());
    	temp.start(0, "admin", tempMy.getTutkidPwd().trim());
    	temp.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
    	temp.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
    	temp.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
    	temp.LastAudioMode = 0;
    	// The camera is only published to the field once it is started. The view setup must run
    	// before initListeners and initBaseData, because both of them dereference the views it
    	// assigns.
    	mCamera = temp;
    	setupViewInPortraitLayout();
        initListeners();
        initBaseData();
    }
   
    @Override
    public void onResume() {
        // The per-device preference decides whether the rotating sensor text is shown. When it is
        // on, the first 123 message fires after 3 s and then reschedules itself every 5 s. When it
        // is off, pending rotations are cancelled.
        if(SPConstants.getPreferences().getDeviceEpData(tutkID)){
        	if(textViewData!=null){
        		textViewData.setVisibility(View.VISIBLE);
        	}
            handler.sendEmptyMessageDelayed(123, 3000);
        }else{
            handler.removeMessages(123);
            if(textViewData!=null)
            textViewData.setVisibility(View.GONE);
        }
    	// Restarts display and audio on each resume. It pairs with stopPlaySurfaceView in onPause.
    	startPlaySurfaceView();
    	super.onResume();
    }
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		CustomLog.i("-------------------ORIENTATION_LANDSCAPE"+is_portrait);

    		// goLandscape and goPortrait call setRequestedOrientation, which can bring this
    		// callback back. Checking is_portrait makes that repeat call a no-op instead of
    		// redoing the layout.
    		if (is_portrait == true) {
    			goLandscape();
    		}
		} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			CustomLog.i("-------------------ORIENTATION_PORTRAIT"+is_portrait);

			if (is_portrait == false) {
				goPortrait();
			}
		}
	}
	@Override
    public void onPause() {
        super.onPause();
        // Resetting the counter lets the next resume capture a fresh thumbnail at frame 5.
        nVideoFrameNumber = 0;
        stopPlaySurfaceView();
        // Stops the sensor-text rotation while paused. onResume schedules it again.
        handler.removeMessages(123);
    }
    public void startPlaySurfaceView() {
        if (mCamera != null) {
            mCamera.registerIOTCListener(this);
            // Reconnects and resends the start-up requests only when the session has dropped. An
            // already connected session is reused as it is.
            Log.e("IOTCamera", "----------mCamera.isSessionConnected()"+mCamera.isSessionConnected());
            if(!mCamera.isSessionConnected()){
                mCamera.connect(CameraUid, CameraPassword);
                mCamera.start(Camera.DEFAULT_AV_CHANNEL, CameraUserName, CameraPassword);
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                // Adds a request of raw type 882 with the video-mode payload. The reply goes to
                // receiveIOCtrlData, not to mHandler's 883 case.
                mCamera.sendIOCtrl(0, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
                mCamera.LastAudioMode = 0;	
                }
            // start decoding
                mCamera.startShow(Camera.DEFAULT_AV_CHANNEL, true, false);
                if (mIsListening || "end".equals(btn_record_new.getTag())) {
                    mCamera.startListening(Camera.DEFAULT_AV_CHANNEL, false);
                }
                // Restores talkback if it was active before the pause.
                if (mIsSpeaking) {
                    mCamera.startSpeaking(Camera.DEFAULT_AV_CHANNEL);
                }
        }
    }
   
    /**
     * Undoes startPlaySurfaceView. It unregisters the listener first, so no frames or state
     * callbacks reach the fragment while it is paused, then stops talk, listen and display on the
     * default channel.
     */
    public void stopPlaySurfaceView() {
        if (mCamera != null) {
        
            if (monitor != null) {
                monitor.deattachCamera();
            }            
           
            mCamera.unregisterIOTCListener(this);
            mCamera.stopSpeaking(Camera.DEFAULT_AV_CHANNEL);
            mCamera.stopListening(Camera.DEFAULT_AV_CHANNEL);
            mCamera.stopShow(Camera.DEFAULT_AV_CHANNEL);
        }
    }

    /**
     * Sets the snap flag and requests a capture on a background thread. The captured bitmap comes
     * back through receiveFrameData, which saves it as the device thumbnail.
     */
    private void saveImage() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (mGLSurface != null ) {
                        isSnapImgCapture = true;
                        mCamera.captureImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
   
    private void setupViewInLandscapeLayout() {
    }
	/**
	 * Binds every view this fragment uses and creates the 1920x1080 renderer on an OpenGL ES 2
	 * surface. It must run after onCreateView has set fragmentView.
	 */
	private void setupViewInPortraitLayout() {
    	 boolean isSupported = detectOpenGLES20(getActivity());
		
		mGLSurface = (GLFrameSurface) fragmentView.findViewById(R.id.glsurface);
		mGLSurface.setEGLContextClientVersion(2);
		mGLFRenderer = new GLFrameRenderer(this,mGLSurface,1920,1080);
		mGLSurface.setRenderer(mGLFRenderer);
		
        bt_title_back = (ImageView) fragmentView.findViewById(R.id.titlebar_back);
        tv_titlebar_title = (TextView) fragmentView.findViewById(R.id.titlebar_title);
        btn_snapshot = (ImageView) fragmentView.findViewById(R.id.btn_snapshot);
        btn_preset_position = (ImageView) fragmentView.findViewById(R.id.btn_preset_position);
        btn_record_new = (ImageView) fragmentView.findViewById(R.id.btn_record_new);
        // The "start"/"end" tag is the recording state that record(), startPlaySurfaceView and
        // quit() read. Setting "start" here means no recording is active.
        btn_record_new.setTag("start");
        linTime = (LinearLayout) fragmentView.findViewById(R.id.lin_videotape_time);
        tvTime = (TextView) fragmentView.findViewById(R.id.tv_videotape_time);
        ivTime = (ImageView) fragmentView.findViewById(R.id.iv_videotape_time);
        linTiemLand = (LinearLayout) fragmentView.findViewById(R.id.lin_videotape_timeland);
        tvTimeLand = (TextView) fragmentView.findViewById(R.id.tv_videotape_timeland);
        ivTimeLand = (ImageView) fragmentView.findViewById(R.id.iv_videotape_timeland);
        btn_speak_control_new = (ImageView) fragmentView.findViewById(R.id.btn_speak_control_new);
        btn_listen_new = (ImageView) fragmentView.findViewById(R.id.cb_silence);
        btn_setting_new = (ImageView) fragmentView.findViewById(R.id.btn_setting_new);
        btn_control_historyvideo_bar = (ImageView) fragmentView.findViewById(R.id.tv_control_historyvideo_bar); 
        tvDefinition = (TextView) fragmentView.findViewById(R.id.tv_control_definition_bar); 
        // The definition chooser is a separate inflated view shown in a focusable PopupWindow. A
        // background drawable plus outside-touchable lets a tap outside close it.
        popDefinitionView = getActivity().getLayoutInflater().inflate(R.layout.control_definition, null);
		tv_control_definition1 = (TextView) popDefinitionView.findViewById(R.id.tv_control_definition1);
		tv_control_definition2 = (TextView) popDefinitionView.findViewById(R.id.tv_control_definition2);
		tv_control_definition3 = (TextView) popDefinitionView.findViewById(R.id.tv_control_definition3);
		tv_control_definition0 = (TextView) popDefinitionView.findViewById(R.id.tv_control_definition0);
		popDefinitionWindow = new PopupWindow(popDefinitionView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popDefinitionWindow.setAnimationStyle(R.style.bottom_menu_scale);
		popDefinitionWindow.setBackgroundDrawable(new BitmapDrawable());
		popDefinitionWindow.setOutsideTouchable(true);
		directionButton = (AdjustmentDirectionButton) fragmentView.findViewById(R.id.button_adjust_direction);
		include_control_bar = (LinearLayout) fragmentView.findViewById(R.id.include_control_bar);
		ll_control_panel_new = (LinearLayout) fragmentView.findViewById(R.id.ll_control_panel_new);
		re_device_title_bar = (RelativeLayout) fragmentView.findViewById(R.id.device_title_bar);
		rl_control_landscape = (RelativeLayout) fragmentView.findViewById(R.id.rl_control_landscape);
		btn_control_landscape_to_portrait = (ImageButton) fragmentView.findViewById(R.id.btn_control_landscape_to_portrait);
		content_frame_layout = (FrameLayout) fragmentView.findViewById(R.id.content_frame_layout);
		// Looked up in the host activity rather than the fragment, so this bar is part of the
		// activity layout that goes hidden in landscape.
		rb_foot_play = (LinearLayout) getActivity().findViewById(R.id.lin_foot_play);
		title_image = (ImageView) fragmentView.findViewById(R.id.titlebar_right);
		title_image.setVisibility(View.VISIBLE);
		title_image.setImageResource(R.drawable.wl_play_icon_land);
		
		btn_control_talkback_landscape = (Button) fragmentView.findViewById(R.id.btn_control_talkback_landscape);
        btn_control_record_landscape = (Button) fragmentView.findViewById(R.id.btn_control_record_landscape);
        btn_control_record_landscape.setTag("start");
        btn_control_snapshot_landscape = (Button) fragmentView.findViewById(R.id.btn_control_snapshot_landscape);
		textViewData = (AutoVerticalScrollTextView) fragmentView.findViewById(R.id.tv_displaydata);
		// A tap on the video toggles the landscape control overlay. In portrait the tap is
		// ignored.
		mGLSurface.setOnGLTouchClick(new GLFrameSurface.GLTouchClick() {
			
			@Override
			public void touchDownClick() {
				if (is_portrait == false) {
					if (rl_control_landscape.getVisibility() == View.GONE) {
						rl_control_landscape.setVisibility(View.VISIBLE);
					}else {
						rl_control_landscape.setVisibility(View.GONE);
					}
				}
				
			}
		});
    }
   
    /**
     * 给界面显示的控件赋初值
     */
    private void initBaseData(){
		tv_titlebar_title.setText(R.string.maintab_a_text);
    	sb = new StringBuffer();
    	String tempNoise = SPConstants.getPreferences().getDeviceNoise(gwID);
    	int mNoise = Integer.valueOf(tempNoise.substring(tempNoise.length()-4),16);
    	noiseText = String.valueOf(mNoise)+" db";
    	String tempVOC = SPConstants.getPreferences().getDeviceVoc(gwID);
    	int mVOC = Integer.valueOf(tempVOC.substring(tempVOC.length()-4),16);
    	vocText = String.valueOf(mVOC)+" ppb";
    	String tempPM = SPConstants.getPreferences().getDeviceDust(gwID);
    	int mPM = Integer.valueOf(tempPM.substring(tempPM.length()-4),16);
    	dustText = String.valueOf(mPM)+" ug/m3";
    	String temp = SPConstants.getPreferences().getDeviceTem(gwID);
    	// "23,45" becomes "23℃ 45%RH". A value without a comma leaves the text empty.
    	if(temp.contains(",")){
    		String[] tempTem = temp.split(",");
    		sb.append(tempTem[0])
    		.append("℃");
    		sb.append(" ");
    		sb.append(tempTem[1])
    		.append("%RH");
    	}
        tempHumidityText = sb.toString();
    	String tempAir = SPConstants.getPreferences().getDeviceAir(gwID);
    	int mAir = Integer.valueOf(tempAir.substring(tempAir.length()-4),16);
    	airText = String.valueOf(mAir)+" PPM";
    	textViewData.setText(noiseLabel+noiseText+vocLabel+vocText+dustLabel+dustText);
    	// Tag "true" means the first line, noise/VOC/dust, is showing. The first 123 message
    	// therefore switches to the temperature/air line.
    	textViewData.setTag("true");
    }
    /**
     * 注册点击监听事件
     */
    private void initListeners() {
		 bt_title_back.setOnClickListener(this);
		 btn_control_historyvideo_bar.setOnClickListener(this);
		 btn_snapshot.setOnClickListener(this);
		 btn_preset_position.setOnClickListener(this);
		 btn_record_new.setOnClickListener(this);
		 btn_speak_control_new.setOnClickListener(this);
		 btn_listen_new.setOnClickListener(this);
		 btn_setting_new.setOnClickListener(this);
		 title_image.setOnClickListener(this);
		 directionButton.setOnChangeListener(this);
		 btn_control_landscape_to_portrait.setOnClickListener(this);
		 tv_control_definition0.setOnClickListener(this);
		 tv_control_definition1.setOnClickListener(this);
		 tv_control_definition2.setOnClickListener(this);
		 tv_control_definition3.setOnClickListener(this);
		 tvDefinition.setOnClickListener(this);
		 textViewData.setOnClickListener(this);
		 btn_control_talkback_landscape.setOnClickListener(this);
		 btn_control_record_landscape.setOnClickListener(this);
		 btn_control_snapshot_landscape.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.titlebar_back:
				Log.i(TAG, "----返回按钮");
				getActivity().finish();
				break;
			case R.id.titlebar_right:
			case R.id.btn_control_landscape_to_portrait:
				// The toggle reads the real configuration rather than is_portrait. goLandscape and
				// goPortrait then keep the field in step.
				if(isPortrait()){
		        	Log.i(TAG, "---------------------1111横屏");
		        	goLandscape();
		        }else{
		        	Log.i(TAG, "---------------------1111竖屏");
		        	goPortrait();
		        }
				break;
			// Chooser items map to definition codes in reverse order: item 1 sends 3, item 2 sends
			// 2, item 3 sends 1 and item 0 sends 0. returnTxt mirrors this mapping to read back
			// the label.
			case R.id.tv_control_definition1:
				Log.i(TAG, "----返回按钮");
				showSelectPopWindow(3);
				break;
			case R.id.tv_control_definition2:
				Log.i(TAG, "----返回按钮");
				showSelectPopWindow(2);
				break;
			case R.id.tv_control_definition3:
				Log.i(TAG, "----返回按钮");
				showSelectPopWindow(1);
				break;
			case R.id.tv_control_definition0:
				Log.i(TAG, "----返回按钮");
				showSelectPopWindow(0);
				break;
			case R.id.tv_control_definition_bar:
				showPopWindow();
				break;
			case R.id.cb_silence:
				listen();
				break;
			case R.id.tv_control_historyvideo_bar:
				Intent intentHistory = new Intent(getActivity(), PlayHistoryVideo.class);
				startActivity(intentHistory);
				break;
			case R.id.btn_snapshot:
				// Both snapshot buttons call captureImage with neither capture flag set, so
				// receiveFrameData handles the bitmap as a plain snapshot.
				mCamera.captureImage();
				break;
			case R.id.btn_control_snapshot_landscape:
				mCamera.captureImage();
				break;
			case R.id.btn_control_talkback_landscape:
				speakoutLand();
				break;
			case R.id.btn_preset_position:
				showWindow(btn_preset_position);
				break;
			case R.id.btn_control_record_landscape:
				recordLand();
				break;
			case R.id.btn_record_new:
				record();
				break;
			case R.id.btn_speak_control_new:
				speakout();
				break;
			case R.id.btn_setting_new:
				Intent intent = new Intent(getActivity(), SetCameraActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**使活动处于竖屏状态**/
	private void goPortrait() {
		// The title bar, control bar and content come back, the landscape overlay hides, and
		// fullscreen is cleared.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		is_portrait = true;
		rl_control_landscape.setVisibility(View.GONE);
		re_device_title_bar.setVisibility(View.VISIBLE);
		include_control_bar.setVisibility(View.VISIBLE);
		content_frame_layout.setVisibility(View.VISIBLE);
		rb_foot_play.setVisibility(View.VISIBLE);
		// A chooser still open from the other layout is closed, so it is not left anchored to a
		// view that is now hidden or moved.
		if (popDefinitionWindow !=null && popDefinitionWindow.isShowing()) {
			popDefinitionWindow.dismiss();
		}
		 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);     
	}
	 /**使活动处于横屏状态**/
    private void goLandscape() {
    	// Hides the title bar, control bar, content and activity footer and shows the overlay,
    	// then requests fullscreen. goPortrait reverses exactly these steps.
    	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	is_portrait = false;
    	re_device_title_bar.setVisibility(View.GONE);
    	content_frame_layout.setVisibility(View.GONE);
    	include_control_bar.setVisibility(View.GONE);
    	rb_foot_play.setVisibility(View.GONE);
    	rl_control_landscape.setVisibility(View.VISIBLE);
		if (popDefinitionWindow !=null && popDefinitionWindow.isShowing()) {
			popDefinitionWindow.dismiss();
		}
		 getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    }
  //判断屏幕是横屏还是竖屏
  	public boolean isPortrait() {
  	    // Reports the actual current configuration, which can differ from is_portrait while an
  	    // orientation request is still being applied.
  	    return getResources().getConfiguration().orientation
  	            == Configuration.ORIENTATION_PORTRAIT;
  	}
  	/**
     * 录制视屏按钮
     */
    private synchronized void record() {
        // Acts on the tag: "start" begins a recording and "end" stops it. Any other tag does
        // nothing.
        switch (btn_record_new.getTag().toString()) {
            case "start":
                rec();
                break;
            case "end":
                stop();
                break;
        }
    }

    /**
     * 横屏时的录像按钮
     */
    private void recordLand() {
        // Same state machine as record(), but it uses the landscape button's own tag. The two
        // layouts therefore keep separate recording states.
        switch (btn_control_record_landscape.getTag().toString()) {
            case "start":
            	recLand();
                break;
            case "end":
            	stopLand();
                break;
        }
    }
    /**
     * 录制视屏
     */
    private final void rec() {
        // Updates the UI and tag first, then starts a recording to a per-gateway file name.
        // Listening is also started so that audio is captured.
        synchronized (this) {
            btn_record_new.setImageResource(R.drawable.desk_btn_videotape_pressed);
            linTime.setVisibility(View.VISIBLE);
            timeUtil.addTime(handler, true);
            btn_record_new.setTag("end");
            fileName = IotUtil.getFileName(gwID,0);
          //开始录像
            mCamera.startRecording(0, fileName,true);
          //开启音频
            mCamera.startListening(0, false);
            // Notifies the host after a portrait recording starts. recLand does not notify.
            if(snapCallBack!=null){
            	snapCallBack.OnSnapCallBack();
            }
		}
    }
    /**
     * 停止录制视屏
     */
    private final void stop() {
        synchronized (this) {
            btn_record_new.setImageResource(R.drawable.desk_btn_videotape_normal);
            linTime.setVisibility(View.GONE);
            timeUtil.stopTime();
            btn_record_new.setTag("start");
            mCamera.stopRecording(0);
            //停止audio
            if (!mIsListening) {
                mCamera.stopListening(0);
            }
        }
    }
    /**
     * 横屏录制视屏
     */
    private final void recLand() {
        // Unlike rec(), this does not start listening. The landscape recording gets audio only if
        // listening is already on.
        synchronized (this) {
        	btn_control_record_landscape.setBackgroundResource(R.drawable.icon_video_landscape_videotap_pressed);
            linTiemLand.setVisibility(View.VISIBLE);
            timeUtil.addTime(handler, false);
            btn_control_record_landscape.setTag("end");
            //开始录像
            mCamera.startRecording(0, IotUtil.getFileName(gwID,0),true);
        }
    }
    /**
     * 停止横屏录制视屏
     */
    private final void stopLand() {
        synchronized (this) {
        	btn_control_record_landscape.setBackgroundResource(R.drawable.icon_video_landscape_video_normal);
        	linTiemLand.setVisibility(View.GONE);
            timeUtil.stopTime();
            btn_control_record_landscape.setTag("start");
            mCamera.stopRecording(0);
        }
    }

	/**
	 * Extracts a video frame of the given kind and scales it to width x height.
	 * OPTIONS_RECYCLE_INPUT recycles the unscaled intermediate bitmap.
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
            int kind) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath, kind), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

	/**
	 * Creates the preset popup once. Its getView callback assigns preGv and sets the adapter, and
	 * the listener lines right after the constructor need preGv to be set by then.
	 */
	private final void showWindow(View view) {
		if (window == null) {
			window = new PresetWindow(getActivity(),
					R.layout.preset_popwindow) {

				@Override
				public void getView(final View view) {
					preGv = (GridView) view.findViewById(R.id.gridViews);
					preGv.setAdapter(getAdapter());
				}
			};
			preGv.setOnItemClickListener(this);
			preGv.setOnItemLongClickListener(this);
		}
        // Reloads the four slots from disk each time the popup opens.
        preAdapter.add(getPresettingModels(), addState);
        int[] location = new int[2];  
        // The popup is placed at the content frame's top-left on screen, raised by the anchor
        // button's height.
        content_frame_layout.getLocationOnScreen(location);  
        window.showAtLocation(view, Gravity.NO_GRAVITY, location[0],location[1] - view.getHeight());
    }
	
	private PresetWindow window = null;
	private GridView preGv = null;
	private PresetAdapter preAdapter = null;
	private boolean addState = true;
	private long timeNoise = 0;
	/**
	 * Main-thread handler. It takes device IOCtrl replies from receiveIOCtrlData (msg.what is the
	 * IOCtrl type), timer ticks 102/103 and the sensor rotation 123. All of these share one "what"
	 * numbering.
	 */
	private final Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            msg.getData().getByteArray("data");

            switch (msg.what) {
                case 2:
                    Toast.makeText(getActivity(), R.string.action_settings_success, Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                	tvTime.setText(timeUtil.lastTime);
					AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
					alpha.setDuration(1000);
					ivTime.startAnimation(alpha);
					break;
				case 103:
					tvTimeLand.setText(timeUtil.lastTime);
					AlphaAnimation alpha2 = new AlphaAnimation(0.1f, 1.0f);
					alpha2.setDuration(1000);
					ivTimeLand.startAnimation(alpha2);
                    break;
                case 123:
                	// The tag only ever holds the literals "true" or "false" set in this class.
                	// The check alternates between the two lines and posts itself again after 5 s,
                	// until onPause or onResume removes it.
                	if(textViewData.getTag()=="true"){
                		textViewData.setTag("false");
                		textViewData.next();
                		String temp = tempHumidityLabel+tempHumidityText+airLabel+airText;
                		textViewData.setText(temp);
                		handler.sendEmptyMessageDelayed(123, 5000);
                	}else{
                		textViewData.setTag("true");
                		textViewData.next();
                		String temp = noiseLabel+noiseText+vocLabel+vocText+dustLabel+dustText;
                		textViewData.setText(temp);
                		handler.sendEmptyMessageDelayed(123, 5000);
                	}
                	break;
                case 65:
                	textViewData.setVisibility(View.VISIBLE);
                	break;
                case 6164:
                    // Posted by saveBitmap when no SD card is present.
                    CustomToast.show(getContext(), R.string.play_take_picture_mount_exception);
                    break;
                case 10242:
                    Toast.makeText(getActivity(), R.string.action_settings_success, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

	/**
	 * The adapter is created lazily and reused. Each item's view gets a click handler that deletes
	 * the preset: the list entry is removed, then its "<name>.jpg" file in the gateway's preset
	 * folder. Only when both succeed is the device told to clear slot position+1 and the list
	 * reloaded.
	 */
	private final PresetAdapter getAdapter(){
		if (preAdapter == null) {
			preAdapter = new PresetAdapter(getActivity(),
					getPresettingModels()) {
				@Override
				public void getView(final View view,final int position) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String fileName = preAdapter.getItem(position).getpName();
							// Continues only when delete reports the same position back.
							if (position == preAdapter.delete(position)) {
								fileName = fileName + ".jpg";
								if (IotUtil.delFilePassWay(IotUtil.getPresetInfoPath(gwID), fileName)) {
									   exitCommWithSave(position);
									   preAdapter.add(getPresettingModels(), addState);
								}
							}
						}
					});
				}

			};
		}
		return preAdapter;
	}
	
	/**
	 * Device preset slots are 1-based, so list index 0 is sent as slot 1.
	 */
	private void exitCommWithSave(int index){
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs
                .SMsgAVIoctrlPtzCmd.parseContent((byte) 11, (byte) 8, (byte) (index + 1), (byte) 0, (byte) 0, (byte) 0));
	}
	
	/**
	 * Pads the saved presets up to four slots with blank entries, using the switch fall-through.
	 * With one saved preset it adds three blanks and returns four. addAll returns true whenever it
	 * adds anything, so the first matching case returns. With more than four saved, a fresh list
	 * of four blanks is returned instead.
	 */
	private final List<PresettingModel> getPresettingModels() {
		// Stored in the static field, so every instance of this fragment shares the last loaded
		// list.
		pModels = IotUtil.getPresettingModels(IotUtil.getPresetInfoPath(gwID),getActivity());
		switch(pModels.size()){
		case 0:
            if(getPresettingModels(pModels, 4)){
                return pModels;
            }
		case 1:
            if(getPresettingModels(pModels, 3)){
                return pModels;
            }
		case 2:
	            if(getPresettingModels(pModels, 2)){
	                return pModels;
	            }
		case 3:
	            if(getPresettingModels(pModels, 1)){
	                return pModels;
	            }
		case 4:
	            return pModels;
	    default:
	    	return getPresettingModels(4);
		}
        
	}
	
	/**
	 * True when at least one blank was appended, which is the case whenever count is above zero.
	 */
	private final boolean getPresettingModels(List<PresettingModel> pModels,int count){
        return pModels.addAll(getPresettingModels(count));
    }
    private final List<PresettingModel> getPresettingModels(int size) {
        List<PresettingModel> pModels = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            pModels.add(getPresettingModel());
        }
        return pModels;
    }

    private final PresettingModel getPresettingModel() {
        // A blank slot has an empty name. onItemClick and onItemLongClick test for that empty name
        // to decide whether to name the slot or use it.
        return new PresettingModel("", getResources().getDrawable(R.drawable.test_add_pos), false);
    }
    
    /**
     * Closes the definition chooser and reports whether it was open. showPopWindow relies on this
     * result to act as a toggle.
     */
    private boolean dismiss() {
        boolean dismiss = false;
        if (popDefinitionWindow != null && popDefinitionWindow.isShowing()) {
        	popDefinitionWindow.dismiss();
            dismiss = true;
        }
        return dismiss;
    }

   
    /**
     * Maps a definition code back to the chooser item that sends it: 0 to item 0, 1 to item 3, 2
     * to item 2, 3 to item 1. Any other code gives null.
     */
    private String returnTxt(int statement) {
        String strText = null;
        switch (statement){
            case 0:
                strText = tv_control_definition0.getText().toString();
                break;
            case 1:
            	strText = tv_control_definition3.getText().toString();
                break;
            case 2:
            	strText = tv_control_definition2.getText().toString();
                break;
            case 3:
            	strText = tv_control_definition1.getText().toString();
                break;
            default:
                break;
        }
        
        return strText;
    }
   
    /**
     * True only when the chosen label exists and differs from the bar's current text, in which
     * case the bar is updated. Picking the definition already shown sends nothing.
     */
    private boolean doWhat(int statement){
    	boolean dowhat =false;
    	String existText = tvDefinition.getText().toString();
        String newText = returnTxt(statement);
        if (newText != null && !newText.equals(existText)) {
        	tvDefinition.setText(newText);
            dowhat = true;
        }
        return dowhat;
    }
  

    /**
     * For example, tapping item 1 gives code 3. If item 1's text differs from the bar, the bar
     * shows it and the one-byte payload {3} goes out on channel 0 as raw type 10241.
     */
    private void showSelectPopWindow(int statement) {
        dismiss();
        boolean dowhat = doWhat(statement);
        if (dowhat) {
        	mCamera.sendIOCtrl(0, 10241, new byte[]{(byte) statement});
        }
    }
    
    
    private void showPopWindow() {
        if (!dismiss()) {
            // Opens below the definition bar, shifted 50 px right and raised five bar-heights.
            popDefinitionWindow.showAsDropDown(tvDefinition, 50, -tvDefinition.getHeight() * 5);
        }
    }
    
    
    private void listen() {
        if (!mIsListening) {
        	// The flag is flipped after the call, so it always describes the state just set.
        	// startPlaySurfaceView and stop() read it.
        	mCamera.startListening(0, false);
        	btn_listen_new.setImageResource(R.drawable.desk_cb_silence_on);
        }else {
            mCamera.stopListening(0);
            btn_listen_new.setImageResource(R.drawable.desk_cb_silence_off);
        }
        mIsListening = !mIsListening;
    }
    
   

    /**
     * Host callback, fired after a portrait recording starts or a snapshot is saved.
     */
    public interface SnapCallBack{
    	void OnSnapCallBack();
    }
    public void setSnapCallBack(SnapCallBack snapBack){
    	this.snapCallBack = snapBack;
    }
    
    private synchronized void snapshot() {
        Log.i("snapshot", "snapshot xxxxxxx");
        	//获取当前帧图像，截图
        	Bitmap bitmap = monitor.getBitmapSnap();
            if(bitmap!=null){
                CameraUtil.saveSnapshot(getContext(), bitmap, IotUtil.getVideoPicturePath(gwID));
                if(snapCallBack!=null){
                	snapCallBack.OnSnapCallBack();
                }
            }
    }
    
    /**
     * Handles captures made with no flag set. A null bitmap is ignored and the callback does not
     * fire.
     */
    private synchronized void snapshot(Bitmap bitmap) {
        Log.i("snapshot", "snapshot xxxxxxx 111111");
        if (bitmap != null) {
            Log.i("snapshot", "snapshot xxxxxxx 22222");

            CameraUtil.saveSnapshot(getContext(), bitmap, IotUtil.getVideoPicturePath(gwID));
            Log.i("snapshot", "snapshot xxxxxxx 33333");
            if(snapCallBack!=null){
            	snapCallBack.OnSnapCallBack();
            }
        }
    }
    

    
    /**
     * Portrait and landscape talkback share mIsSpeaking, but each updates only its own button
     * image.
     */
    public void speakout() {
        if (!mIsSpeaking) {
        	mCamera.startSpeaking(0);
        	btn_speak_control_new.setImageResource(R.drawable.icon_video_landscape_talk_pressed);
        }else {
            mCamera.stopSpeaking(0);
            btn_speak_control_new.setImageResource(R.drawable.desk_btn_tackback_noraml);
        }
        mIsSpeaking = !mIsSpeaking;
    }
    
    public void speakoutLand() {
        if (!mIsSpeaking) {
        	mCamera.startSpeaking(0);
        	btn_control_talkback_landscape.setBackgroundResource(R.drawable.icon_video_landscape_talk_pressed);
        }else {
            mCamera.stopSpeaking(0);
            btn_control_talkback_landscape.setBackgroundResource(R.drawable.icon_video_landscape_talk_default);
        }
        mIsSpeaking = !mIsSpeaking;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        quit();
    }
    
    /**
     * Recordings still running are stopped first, while the session is still up. Then listening,
     * the listener and the display are stopped, and finally the channel is stopped and the session
     * disconnected.
     */
    private void quit() {
        if (monitor != null) monitor.deattachCamera();

        if (mCamera != null) {            
            if ("end".equals(btn_record_new.getTag())) stop();
            if ("end".equals(btn_control_record_landscape.getTag())) stopLand();
            mCamera.stopListening(0);
            mCamera.unregisterIOTCListener(this);
            mCamera.stopShow(0);
            mCamera.stop(Camera.DEFAULT_AV_CHANNEL);
            mCamera.disconnect();
        }
    }
    
    /**
     * EventBus calls methods with this name on the main thread, so updateDeviceInfo can change UI
     * state directly. Events for other gateways, or with no device info, are ignored.
     */
    public void onEventMainThread(DeviceEvent aEvent) {
		String gwID = aEvent.gwID;
		Log.i(TAG, "---------"+gwID+"----当前"+this.gwID);
		DeviceEPInfo epInfo = aEvent.deviceInfo;
		if (gwID.equals(this.gwID) && epInfo!=null) {
			updateDeviceInfo(epInfo);
		}
	}


	/**
	 * Updates one reading per event, chosen by endpoint type. D4, D6, D5 and A0 parse the last
	 * four hex digits, so "…00C8" becomes 200. "17" rebuilds the temperature/humidity text from
	 * "t,h". Other types change no text, but timeNoise is still stamped.
	 */
	private void updateDeviceInfo(DeviceEPInfo epInfo) {
		if(epInfo.getEpType().equals("D4")){
			String tempNoise = epInfo.getEpData();
        	int mNoise = Integer.valueOf(tempNoise.substring(tempNoise.length()-4),16);
        	noiseText = String.valueOf(mNoise)+" db";
		}else if(epInfo.getEpType().equals("D6")){
			String tempVOC = epInfo.getEpData();
	    	int mVOC = Integer.valueOf(tempVOC.substring(tempVOC.length()-4),16);
	    	vocText = String.valueOf(mVOC)+" ppb";
		}else if(epInfo.getEpType().equals("D5")){
			String tempPM = epInfo.getEpData();
	    	int mPM = Integer.valueOf(tempPM.substring(tempPM.length()-4),16);
	    	dustText = String.valueOf(mPM)+" ug/m3";
		}else if(epInfo.getEpType().equals("17")){ 
			String temp = epInfo.getEpData();
			// The buffer is shared with initBaseData, so it is cleared before reuse. Without a
			// comma the text becomes empty.
			sb.delete(0, sb.length());
        	if(temp.contains(",")){
        		String[] tempTem = temp.split(",");
        		sb.append(tempTem[0])
        		.append("℃");
        		sb.append(" ");
        		sb.append(tempTem[1])
        		.append("%RH");
        	}
        	tempHumidityText = sb.toString();
		}else if(epInfo.getEpType().equals("A0")){
			String tempAir = epInfo.getEpData();
        	int mAir = Integer.valueOf(tempAir.substring(tempAir.length()-4),16);
        	airText = String.valueOf(mAir)+" PPM";
		}
		timeNoise = System.currentTimeMillis();
	}


	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {
		// Only the default channel of this fragment's own camera is forwarded.
		if ((mCamera != null) && (mCamera == camera) && (avChannel == Camera.DEFAULT_AV_CHANNEL)) {
			Bundle bundle = new Bundle();
            bundle.putInt("avChannel", avChannel);
            Message msg = mHandler.obtainMessage();
            msg.what = STS_CHANGE_CHANNEL_STREAMINFO;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
		}
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		  SingleFactory.mm.printWarnLog();
	        if (mCamera != null) {
	            if (mCamera == camera) {
	                Bundle bundle = new Bundle();
	                Message msg = mHandler.obtainMessage();
	                // The result code itself becomes msg.what, so mHandler's cases 1–5 and 8 show
	                // a connection-state toast.
	                msg.what = resultCode;
	                msg.setData(bundle);
	                mHandler.sendMessage(msg);
	            }
	            // Every code other than 1 also posts MESSAGE_PROCESS_DISMISS (100) to the same
	            // handler.
	            if (1 != resultCode) {
	                getMessageAction().sendEmptyMessage(100);
	            }
	        }
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	  SingleFactory.mm.printWarnLog();
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel,
			int avIOCtrlMsgType, byte[] data) {
	  SingleFactory.mm.printWarnLog();
      // Forwards replies from this camera to handler with the IOCtrl type as msg.what and the
      // payload under "data".
      if ((mCamera != null) && (mCamera == camera)) {
        Bundle bundle = new Bundle();
        bundle.putInt("avChannel", avChannel);
        bundle.putByteArray("data", data);

        Message msg = handler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);

      }
	}
	
	private EditText specialTxt = null;
    @SuppressLint("NewApi")
    private void initSpecialTxt() {
		    	// A new input field is built for each dialog, because a view can only have one
		    	// parent dialog.
		    	specialTxt = new EditText(getActivity());
		    	specialTxt.setHint(R.string.input_position_name);
		    	specialTxt.setBackground(null);
    }
    
    /**
     * 转交给主线程Handler去处理的消息
     */
    public static final int MESSAGE_PROCESS_DISMISS = 100;
    /**
     * Static, so it is shared across instances and outlives the fragment.
     */
    private static List<PresettingModel> pModels = null;
    
    /**
     * Handles session state codes from receiveSessionInfo and the stream-info code. The payload is
     * only present when a sender put one in the bundle.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            switch (msg.what) {
                case 1:
                    CustomToast.show(getContext(), "正在连接");
                    break;
                case 2:
                    CustomToast.show(getContext(), "连接成功");
                    break;
                case 3:
                    Log.e("IOTCamera", "---------CONNECTION_STATE_DISCONNECTED");
                    CustomToast.show(getContext(),"断开连接");
                    break;
                case 4:
                    CustomToast.show(getContext(), "未知设备\u05aa");
                    break;
                case 5:
                    CustomToast.show(getContext(), "密码错误");
                    break;
                case 8:
                    CustomToast.show(getContext(), "连接失败");
                    break;
                case 30:
                	// Resets the renderer to the fixed 1920x1080 frame size.
                	mGLFRenderer.update(1920, 1080);
                    Log.e("IOTCamera", "-----------休息休息 render");
                    break;
                case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP:
                    Log.e("IOTCamera", "---------AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP");
                    break;
                case 837:
                    // Reads the payload without a null check, so a message of this type needs data
                    // set.
                    for (int i = 0; i < data.length; i++) {
                        Log.i("IOTCamera", "----------data" + data[i]);
                    }
                    break;
                case 883:
                    int videoMode = data[4];
                    break;
                default:
                    
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Asks the user to name the preset slot at list index position. An empty name shows a toast.
     * Otherwise the device saves slot position+1, the keyboard is hidden and the list is reloaded.
     */
    @SuppressLint("NewApi")
    private void setPositionName(int position) {
    	initSpecialTxt();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.preset_title)
        .setView(specialTxt)
        .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(specialTxt.getWindowToken(), 0);
            }
        });
        builder.setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = specialTxt.getText().toString();
                if (strName.equals("")) {
                    ToastCustom.ShowToastString(getActivity(), getResources().getString(R.string.position_name_notnull));
                } else {
                	CommWithSave(strName,position+1);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(specialTxt.getWindowToken(), 0);
                    dialog.dismiss();
                    preAdapter.add(getPresettingModels(), addState);
                }
           }
        });
        builder.show();
		
	}
    
    /**
     * The flag and name are set before captureImage, so the next frame in receiveFrameData is
     * saved as "<name>.jpg" in the preset folder. The camera then gets the PTZ command with slot
     * position.
     */
    private void CommWithSave(String postionName,int position){
    	 isPositionCapture = true;
         strPostName = postionName;
         mCamera.captureImage();
         Log.i("IOTCamera", "-----------CommWithSave" + position);
         mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 10, (byte) 8, (byte) position, (byte) 0, (byte) 0, (byte) 0));
    }
    
    
	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		SingleFactory.mm.printWarnLog();
		// Checked in priority order, and each flag is cleared after one use, so a flag only
		// affects the next captured frame.
		if (isPositionCapture) {
			IotUtil.saveBitmapToJpeg(bmp, IotUtil.getPresetInfoPath(gwID),strPostName + ".jpg");
			isPositionCapture = false;
		}else if(isSnapImgCapture){
			 // Saves the frame twice: through IotUtil under the device UID, and through saveBitmap
			 // into the album for the device id.
			 IotUtil.saveBitmap(bmp, camera.getmDevUID());
			  saveBitmap(bmp);
			 isSnapImgCapture = false;
		}else {
			snapshot(bmp);
		}
		
	}
	
	private void saveBitmap(Bitmap bitmap) {
        // No SD card posts 6164 to handler, which shows a toast. A failure to write the album file
        // is only logged.
        if (!URLConstants.isExistSdCard()) {
            handler.sendEmptyMessage(6164);
        } else {
            try {
                Utils.saveBitmap(bitmap, currentDevice.getDeviceId());
            } catch (IOException e) {
                String cause = getString(R.string.failed_to_create_album_file);
                Utils.sysoInfo(cause);
                e.printStackTrace();
            }
        }
    }
	
	
	@Override
	public void recvH264DecodedData(Camera camera, int avChannel,byte[] decodeByte) {
		// The frame is read as planar YUV 4:2:0 at 1920x1080: Y is 1920×1080 = 2073600 bytes, and
		// U and V are each 960×540 = 518400 bytes. That needs at least 3110400 bytes; shorter
		// buffers are skipped. V starts at 2073600 + 518400 = 2592000.
		if(camera!=null&&decodeByte!=null&&decodeByte.length>=2073600+518400+518400){
			byte[] ydata = new byte[2073600];
			byte[] udata = new byte[518400];
			byte[] vdata = new byte[518400];
			   System.arraycopy(decodeByte, 0, ydata, 0, 2073600);     
		       System.arraycopy(decodeByte, 2073600, udata, 0, 518400);    
		       System.arraycopy(decodeByte, 2592000, vdata, 0, 518400); 
		        mGLFRenderer.update(ydata, udata, vdata);
		        // When five frames have already been rendered, this sixth frame triggers a single
		        // thumbnail capture through the snap flag.
		        if(mGLSurface != null && camera == mCamera && nVideoFrameNumber == 5){
		        	 isSnapImgCapture = true;
		        	 mCamera.captureImage();
		        }
		        nVideoFrameNumber++;
		}
	}

	
	  @Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel,
			byte[] frameData, int frameDataSize, int frameInfoSize,
			byte[] frameInfo, boolean isKeyFrame, int timestamp) {
		SingleFactory.mm.printWarnLog();
	}



	protected Handler getMessageAction() {
        return mHandler;
    }


	/**
	 * Maps the direction pad's button ids to the PTZ command byte: 0 sends 0, 1 sends 6, 2 sends 3
	 * (its case falls into default), and any other id sends -1.
	 */
	@Override
	public void onChange(AdjustmentDirectionButton groupButton, int buttonId) {
		byte index =-1;
		switch (buttonId) {
		case 0:
			index =0;
			break;
		case 1:
			index =6;
			break;
		case 2:
			index =3;
		default:
			break;
		}
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(index, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
		
	}
	
	/**
	 * Sends PTZ command byte 12 with the 1-based slot number to move to a saved preset.
	 */
	private void sendCommand(int position) {
		Log.i(TAG, "--------------------sendCommand"+position);
   	 mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 12, (byte) 8, (byte) position, (byte) 0, (byte) 0, (byte) 0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A blank slot opens the naming dialog. A named slot sends the camera to slot position+1.
		if (preAdapter.getItem(position).getpName()
				.equals("")) {
			
			Log.i("IOTCamera", "-----------onItemClick");
			setPositionName(position);
			
			
		} else {

			Log.i("IOTCamera", "-----------ddonItemClick");
			sendCommand(position+1);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		   if (preAdapter != null) {
	            PresettingModel pModel = preAdapter.getItem(position);

	            // A named slot is marked with setExit(true) and put back into the adapter at the
	            // same position. A blank slot opens the naming dialog.
	            if (!pModel.getpName()
	                    .equals("")) {

	                pModel.setExit(true);
	                preAdapter.add(pModel, position);

	            } else {
	                setPositionName(position);
	            }
	        }
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}


	 /**
	  * Fills the metrics of the default display from the window service.
	  */
	 public static DisplayMetrics getDisplayMetrics(Context context) {
	        DisplayMetrics dm = new DisplayMetrics();
	        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(dm);
	        return dm;

	    }
	    
	 static public boolean detectOpenGLES20(Context con) {
	        ActivityManager am =
	                (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
	        ConfigurationInfo info = am.getDeviceConfigurationInfo();
	        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is OpenGL ES
	        // 2.0 and anything at or above it passes.
	        return (info.reqGlEsVersion >= 0x20000);

	    }

}

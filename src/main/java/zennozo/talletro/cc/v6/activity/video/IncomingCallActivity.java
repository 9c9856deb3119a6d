/*
 * Runs the incoming-call screen for a device. The device comes from the intent's "device" extra or
 * from SingleFactory.deu. On each resume it sets the icon, starts a pulsing animation on the
 * answer or hang-up button, and starts a looping ring and vibration. It also posts a 30-second
 * timer that closes the screen. Pausing, answering or hanging up stops the sound and vibration;
 * answering opens LockPlayVideoActivity when a camera can be resolved.
 */
package zennozo.talletro.cc.v6.activity.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cloud.home.R;

//来电界面
public class IncomingCallActivity extends BaseFragmentActivity implements View.OnClickListener {

	/***
	 * 挂断
	 */
	private ImageView reject;

	/***
	 * 接听
	 */
	private ImageView answer;

	/****
	 * 来电图标
	 */
	private ImageView icon;

	/****
	 * 当前的设备信息
	 */
	private DeviceEntity deviceEntity;

	private Vibrator vibrator;

	private SoundPool soundPool;

	/**
	 * Holds -12321 until something is stored. It then holds the value returned by load() and,
	 * after loading, the value returned by play(); the load callback compares it against -12321.
	 */
	private int streamID = -12321;

	/**
	 * Set only once playback has started. It is cleared by releaseMedia(), so incomingCall() can
	 * set up the ring again after a pause and resume.
	 */
	private boolean isPlayBell = false;

	private static final float RATE = 1;
	private static final float LEFT_VOLUME = 10;
	private static final float RIGHT_VOLUME = 10;
	private static final int PRIORITY = 0;
	/**
	 * A loop value of -1 makes SoundPool repeat the ring until it is stopped or released.
	 */
	private static final int LOOP = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incoming_call);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing here stops the ring and vibration whenever the screen leaves the foreground,
		// not only when a button is pressed.
		releaseMedia();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first. Because onPause released the media, each
		// return to this screen rebuilds the sound pool and posts another 30-second finish timer.
		initEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.visiting_the_call));

		icon = (ImageView) findViewById(R.id.icon);
		reject = (ImageView) findViewById(R.id.ring_off);
		answer = (ImageView) findViewById(R.id.ring_on);
	}

	private void initData() {

	}

	private void initEvent() {
		reject.setOnClickListener(this);
		answer.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		deviceEntity = bundle != null ? (DeviceEntity) bundle.get("device") : null;
		// Falls back to the device held by SingleFactory.deu when the intent carries no "device"
		// extra; deviceEntity can still be null after this.
		deviceEntity = deviceEntity == null ? SingleFactory.deu.getDeviceEntity() : deviceEntity;
		setPic();
		// With no device, or a video lock or camera type, the answer button pulses. For any other
		// type, answering is hidden and only hang-up pulses.
		if (deviceEntity == null || DeviceTypeUtil.getInstance().getVedioLock(deviceEntity.getDeviceType())
				|| DeviceTypeUtil.getInstance().getCamera(deviceEntity.getDeviceType()))
			doVibratorAnimation(answer);
		else {
			ViewUtils.setVisibility(false, answer);
			doVibratorAnimation(reject);
		}
		incomingCall();
	}

	private void initListener() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ring_off:// 挂断
			clearAnimation(null);
			releaseMedia();
			finish();
			break;
		case R.id.ring_on:
			clearAnimation(null);
			releaseMedia();
			// jumpToVideo() finishes the screen only when it starts the video screen. Otherwise
			// the user stays here with a toast, and the ring has already been released.
			jumpToVideo();
			break;
		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void doVibratorAnimation(View v) {
		ScaleAnimation(v);
	}

	private void RotateAnimation(View v) {
		Animation anim1 = new RotateAnimation(30, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Animation anim2 = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Interpolator customInterpolator = new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				// Raises progress to the fourth power, so at half the duration only 0.0625 of the
				// motion has happened and most of the change comes at the end.
				return input * input * input * input;
			}
		};
		anim1.setRepeatCount(Animation.INFINITE);
		anim2.setRepeatCount(Animation.INFINITE);

		AnimationSet as = new AnimationSet(true);
		as.setDuration(1000);
		as.setInterpolator(customInterpolator);
		as.addAnimation(anim1);
		as.addAnimation(anim2);
		v.startAnimation(as);
	}

	private void ScaleAnimation(View v) {
		// Both scales pivot on the view's centre and run together in one set, so their effects
		// combine. At the start and end the product is 0.8 × 1.5 = 1.2, and it rises between them.
		Animation anim1 = new ScaleAnimation(0.8f, 1.5f, 0.8f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation anim2 = new ScaleAnimation(1.5f, 0.8f, 1.5f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Interpolator customInterpolator = new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input * input * input * input;
			}
		};
		anim1.setRepeatCount(Animation.INFINITE);
		anim2.setRepeatCount(Animation.INFINITE);
		AnimationSet as = new AnimationSet(true);
		as.setDuration(1500);
		as.setInterpolator(customInterpolator);
		as.addAnimation(anim1);
		as.addAnimation(anim2);
		v.startAnimation(as);
	}

	private void clearAnimation(View v) {
		// With a null argument both call buttons are cleared. Every call in the shown code passes
		// null.
		if (v == null && reject != null && answer != null) {
			reject.clearAnimation();
			answer.clearAnimation();
		} else
			v.clearAnimation();
	}

	/***
	 * 来电响铃
	 */
	private void incomingCall() {
		// Rings only when not already ringing and when the app is showing according to
		// SystemUtils.isApplicationShowing.
		if (!this.isPlayBell && SystemUtils.isApplicationShowing(this.getPackageName(), this)) {
			// Allows at most one stream at a time, on the system audio stream.
			soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, PRIORITY);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int streamId, int status) {
					// Ignores a load that finishes after this pool was released in releaseMedia().
					if (soundPool != IncomingCallActivity.this.soundPool) {
						return;
					}
					if (streamID != -12321) {
						soundPool.stop(streamID);
					}
					// The value passed in as streamId is the loaded sample's ID. play() returns
					// the ID of the stream now playing, which is stored for stop() in
					// releaseMedia().
					streamID = soundPool.play(streamId, LEFT_VOLUME, RIGHT_VOLUME, PRIORITY, LOOP, RATE);
					vibrator();// 初始化震动
					isPlayBell = true;
				}
			});
			// Loading is asynchronous; sound and vibration start only in the load callback above.
			streamID = soundPool.load(this, R.raw.incoming_call, 1);
			Log.e(Utils.logPlug(), "streamID:" + streamID);
			// Posted on the reject view, so the screen closes after 30 000 ms even if no button is
			// pressed.
			reject.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000 * 30);
		}
	}

	private void vibrator() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		long[] pattern = { 100, 200, 100, 200 };
		// The pattern waits 100 ms, vibrates 200 ms, waits 100 ms, then vibrates 200 ms. Repeat
		// index 2 then loops the last pair, 100 ms off and 200 ms on, until cancel() is called.
		vibrator.vibrate(pattern, 2);
	}

	private void releaseMedia() {
		if (soundPool != null) {
			soundPool.stop(streamID);
			soundPool.release();
			// Nulling the field makes load callbacks from this released pool fail their identity
			// check, and lets the null check here skip a second release.
			soundPool = null;
			isPlayBell = false;
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	private void jumpToVideo() {
		if (deviceEntity != null) {
			if (DeviceTypeUtil.getInstance().getCamera(deviceEntity.getDeviceType())) {
				// For a camera-type device, the device itself is passed to the video screen.
				startActivity(new Intent(IncomingCallActivity.this, LockPlayVideoActivity.class).putExtra(
						"device", deviceEntity.getDevice()));
				finish();
				return;
			} else {
				String cameraID = deviceEntity.getBindCameraID();
				if (!StringUtil.isNullOrEmpty(cameraID)) {
					// For other types, the bound camera ID must be non-empty and must resolve to a
					// known device. The intent still carries this device's getDevice(), with the
					// flag "lock" added.
					DeviceEntity camera = SingleFactory.deu.getDeviceEntity(cameraID, -1);
					if (camera != null) {
						startActivity(new Intent(IncomingCallActivity.this, LockPlayVideoActivity.class).putExtra(
								"flag", "lock").putExtra(
								"device", deviceEntity.getDevice()));
						finish();
						return;
					}
				}
			}
		}
		CustomToast.show(IncomingCallActivity.this, getString(R.string.unbound_camera_device));

	}

	private void setPic() {
		// Door-bell-type locks and camera-guardian devices get their own images. Any other device
		// keeps the icon set by the layout.
		if (deviceEntity != null && DeviceTypeUtil.getInstance().getLockBc(deviceEntity.getDeviceType())) {// 门铃
			icon.setImageResource(R.drawable.incoming_call);
		} else if (deviceEntity != null
				&& DeviceTypeUtil.getInstance().getCameraGuardian(deviceEntity.getDeviceType())) {// 摄像头
			icon.setImageResource(R.drawable.wl_adddev_pic_1);
		}
	}
}

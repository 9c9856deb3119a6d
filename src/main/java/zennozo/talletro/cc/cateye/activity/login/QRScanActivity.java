/*
 * Reads a QR code from camera preview frames or from an image picked in the gallery, then acts on
 * the text according to the talletroScan extra. Preview frames are decoded one at a time on a
 * background thread. The result comes back through the handler to the main thread, where
 * onScanResult runs. Two flags coordinate this: decoding blocks new frames while one is being
 * decoded, and done stops scanning once a result has been accepted; failure paths clear them to
 * resume scanning. The camera is opened in onResume and released in onPause, and the preview
 * starts only once both the camera and the surface exist.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talletro.videohd.activity.deviceconfig.DeviceLaunchGuideActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 二维码扫描：相机预览帧用zxing解码，没有相机时也可从相册选一张二维码图片解码。
 * 启动参数talletroScan：
 * "desk"：扫桌面摄像机上的ID(16位、06开头)，保存网关ID(后12位)后进入配网引导；
 * "share"：扫别人分享摄像机的二维码(分享码)，向AMS领取分享；
 * 其它(如"talletroScan")：扫到的内容以RESULT_UID返回给启动页面
 */
public class QRScanActivity extends BaseFragmentActivity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int MSG_DECODED = 1;

	private String scanType;
	private SurfaceHolder holder;
	private Camera camera;
	private int previewWidth, previewHeight;
	/**
	 * Set when a frame is handed to a decode thread. Cleared on a failed decode, a rejected desk
	 * ID or a failed share.
	 */
	private boolean decoding = false;
	/**
	 * Set once a result is accepted, so later frames are ignored while the page closes or a share
	 * request runs.
	 */
	private boolean done = false;
	private HttpRequestQueque httpRequestQueque;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A hit is handled. A miss (what 0) only clears decoding, so the next preview frame is
			// tried.
			if (msg.what == MSG_DECODED) {
				onScanResult((String) msg.obj);
			} else {
				decoding = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate has already set the layout through setViewContent, so the views below
		// exist.
		super.onCreate(savedInstanceState);
		scanType = getIntent().getStringExtra("talletroScan");
		httpRequestQueque = new HttpRequestQueque(this);
		SurfaceView preview = (SurfaceView) findViewById(R.id.qrscan_preview);
		holder = preview.getHolder();
		holder.addCallback(this);
		findViewById(R.id.qrscan_album).setOnClickListener(this);
		// Asks for the camera permission only when the device has a camera; without one, the
		// gallery button is the only input.
		if (Camera.getNumberOfCameras() > 0 && ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		}
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_qrscan);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.qrscan_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA) {
			// openCamera checks the permission again, so a denial leaves the camera closed and the
			// gallery still works.
			openCamera();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qrscan_album) {
			Intent it = new Intent(Intent.ACTION_GET_CONTENT);
			it.setType("image/*");
			startActivityForResult(it, REQUEST_PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// A picked image is decoded here on the main thread, unlike preview frames.
			String text = decodeImage(data.getData());
			if (text == null) {
				showToastMsg(R.string.qrscan_no_code);
			} else {
				onScanResult(text);
			}
		}
	}

	private void openCamera() {
		// Returns early if the camera is already open, absent or not permitted, so repeated calls
		// from onResume and the permission callback do nothing extra.
		if (camera != null || Camera.getNumberOfCameras() == 0 || ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open(0);
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame are not
			// rotated.
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			// If the surface is not ready yet, surfaceCreated starts the preview later.
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				startPreview();
			}
		} catch (RuntimeException e) {
			// 相机被占用或打不开，仍可从相册选图
			closeCamera();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Removing the callback first stops frames from arriving for a camera that is about to
			// be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/** 预览帧(NV21)在后台线程解码，一次只解一帧 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (decoding || done) {
			return;
		}
		decoding = true;
		// Width and height are copied because the decode thread outlives this call, and the fields
		// change when the camera reopens.
		final int width = previewWidth;
		final int height = previewHeight;
		new Thread(new Runnable() {
			public void run() {
				// Uses the luminance plane of the whole frame, with no cropping or mirroring.
				String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
				handler.obtainMessage(text == null ? 0 : MSG_DECODED, text).sendToTarget();
			}
		}).start();
	}

	private String decodeImage(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// One int per pixel, so a 1000 x 800 image needs 800,000 ints. Any error, including an
			// unreadable stream, returns null and leads to the no-code message.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			return decode(new RGBLuminanceSource(width, height, pixels));
		} catch (Exception e) {
			return null;
		}
	}

	private String decode(LuminanceSource source) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// TRY_HARDER spends more time per image for better detection. Any decode exception, such
		// as no code found, becomes null.
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void onScanResult(String result) {
		String text = result.trim();
		if ("desk".equals(scanType)) {
			if (checkDeskId(text)) {
				done = true;
				// Stores the last 12 characters: for a 16-character ID, substring(4) drops the
				// leading "06" and the two characters after it.
				SPConstants.getPreferences().setCuttenUID(text.substring(text.length() - 12));
				skipActivity(this, DeviceLaunchGuideActivity.class);
			} else {
				// An invalid desk ID shows a message and resumes scanning, so the message can
				// repeat on later frames.
				decoding = false;
			}
		} else if ("share".equals(scanType)) {
			done = true;
			acceptShare(text);
		} else {
			// Any other scan type, including a missing extra, returns the trimmed text as
			// RESULT_UID.
			done = true;
			Intent data = new Intent();
			data.putExtra("RESULT_UID", text);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/** 与手动输入摄像机ID(MonitorAddActivity)相同的校验 */
	private boolean checkDeskId(String id) {
		// The checks run in order: empty, then exact length 16, then the "06" prefix. So
		// substring(0, 2) only runs on a 16-character string.
		boolean b = false;
		if (StringTool.isEmpty(id)) {
			showToastMsg(R.string.common_input_null_sercet);
		} else if (!VerifyTool.isCheckLength(id, 16, 16)) {
			showToastMsg(R.string.common_input_letters_error);
		} else if (!id.substring(0, 2).equals("06")) {
			showToastMsg(R.string.common_input_letters_errordesk);
		} else {
			b = true;
		}
		return b;
	}

	/** 分享二维码里是AMS发的分享码(PlayShareVideoActivity)，用它领取分享的摄像机 */
	private void acceptShare(String shareToken) {
		showLoadingDialog(getString(R.string.common_loading));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("shareToken", shareToken);
		httpRequestQueque.addPostJsonDevice(HttpLoginApi.userSetRights(hashMap, new HttpSuccess<HttpBaseBean>() {
			@Override
			public void onSuccess(HttpBaseBean result, String resultStatus) {
				dismissLoadingDialog();
				// A status of "0" means success, and the shared flag tells the device list to
				// refresh.
				if (result != null && "0".equals(result.getStatus())) {
					ICamGlobal.isNeedRefreshDeviceList = true;
					showToastMsg(R.string.qrscan_share_success);
					finish();
				} else {
					showToastMsg(R.string.qrscan_share_fail);
					// Clearing both flags resumes scanning from preview frames after a failure.
					done = false;
					decoding = false;
				}
			}
		}, new HttpError() {
			@Override
			public void onError(Throwable error) {
				dismissLoadingDialog();
				showToastMsg(R.string.qrscan_share_fail);
				done = false;
				decoding = false;
			}
		}));
	}
}

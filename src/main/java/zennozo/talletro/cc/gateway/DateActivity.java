/*
 * An Android screen for binding and unbinding cameras. It also shows a date picker and a time
 * picker, scans QR codes and draws a QR bitmap. Tapping bind copies the gateway and camera ids
 * from their fields and, when GatewayManage knows the gateway, sends it a net-pair command.
 * checkPair then asks the route library whether the camera can be bound and returns a seed. When
 * the seed is non-empty, a payload built from it goes to the gateway and a background thread polls
 * for the bind result. Replies from network callbacks and the poller reach the UI as messages on
 * handler, whose what code 2 shows a toast. The listeners holding that handler are registered in
 * onResume.
 */
package zennozo.talletro.cc.gateway;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.cloudhome.common.view.CustomDatePicker;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.h.imp.BaseTaskResultListener;
import com.talletro.cloudhome.task.m.imp.BaseCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.reflect.BaseReflect;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;
import com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.secret.QRWifiEncode;
import zennozo.talletro.cc.gateway.utils.QRScanUtils;
import zennozo.talletro.cloud.home.R;

/**
 * One onClick method serves every clickable view and dispatches on the view id.
 */
public class DateActivity extends BaseActivity implements View.OnClickListener {

    private GregorianCalendar date = new GregorianCalendar();
    private TextView currentDate;
    private TextView currentTime;
    private RelativeLayout selectTime;
    private RelativeLayout selectDate;
    private CustomDatePicker customDatePicker1;
    private CustomDatePicker customDatePicker2;
    private TextView tv;
    private int day;
    private int year;
    private int month;
    private int hour;
    private int minute;
    private Button btn;
    private Button bind;
    private Button unbind;
    private String deviceID;
    private EditText gwIdEt;
    private SwitchView rootView;
    private String did;
    private EditText cameraIdEt;
    private ViewGroup viewGroup;


    private ImageView qrcode;
    /**
     * The Looper is taken when the activity is constructed, so messages sent from callback or
     * polling threads are handled on that looper's thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9199:
                    showMsg((String) msg.obj );
                    break;
                case 2:
                    CustomToast.show(DateActivity.this,(String) msg.obj);
                    break;
                // msg.obj is treated as the seed, and the QR payload built from it is drawn as an
                // 80 by 80 pixel bitmap into the qrcode view.
                case 1:
                    String ssid = "MERCURY_B2FC";
                    String pwd = "WIFI_PASSWORD_PLACEHOLDER";
                    createQRImage(getWifiCodeCommon((String) msg.obj,ssid,pwd), 80, 80);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Logs each integer result it receives and does nothing else.
     */
    private IPCResultCallBack callback=new IPCResultCallBack() {
        @Override
        public void getResult(int i) {
            LogManager.getLogger().i(Utils.logPlug(),"IPC Result:"+i);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_date_activity_main);
        selectTime = (RelativeLayout) findViewById(R.id.selectTime);
        selectTime.setOnClickListener(this);
        selectDate = (RelativeLayout) findViewById(R.id.selectDate);
        selectDate.setOnClickListener(this);
        currentDate = (TextView) findViewById(R.id.currentDate);
        currentDate.setOnClickListener(this);
        currentTime = (TextView) findViewById(R.id.currentTime);
        currentTime.setOnClickListener(this);
        bind = (Button) findViewById(R.id.bind);
        bind.setOnClickListener(this);
        unbind = (Button) findViewById(R.id.unbind);
        unbind.setOnClickListener(this);
        cameraIdEt = (EditText) findViewById(R.id.unbindId);
        gwIdEt = (EditText) findViewById(R.id.bindGwId);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        qrcode.setOnClickListener(this);
        qrcode.setBackgroundResource(R.drawable.cateye_logo);
        initDatePicker();
    }

    @Override
    protected void onResume() {
        // When the camera id field is empty it is filled with a default id, so bind and unbind
        // always have a value to read.
        if (cameraIdEt.length() < 1) {
            cameraIdEt.setText("CMIC08F850294D412FC8");
        }
        // Both listeners wrap this activity's handler, so their results arrive as handler
        // messages.
        SingleFactory.bc.setListener(new BaseTaskResultListener(this, handler));
        SingleFactory.mcc.setListener(new BaseCallbackListener(handler));
        super.onResume();
    }

    /**
     * onPause stops the stream and cancels vibration only when these references are non-null.
     */
    private SoundPool soundPool;
    private int streamID;
    private Vibrator vibrator;
    private static final float LEFT_VOLUME = 10;
    private static final float RIGHT_VOLUME = 10;
    private static final int PRIORITY = 0;
    private static final int LOOP = -1;
    private static final float RATE = 1;

    @Override
    protected void onPause() {
        super.onPause();
        SingleFactory.bc.setListener(null);
        if (soundPool != null) {
            soundPool.stop(streamID);
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private int downX;
    private int upX;
    private SwitchView mRootView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            upX = (int) event.getX();
            switchPage();
            LogManager.getLogger().i(Utils.logPlug(), "distance:" + (upX - downX));
        }
        if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
            LogManager.getLogger().i(Utils.logPlug(), "MOVE:" + event.getAction());
        }

        return false;
    }

    private void switchPage() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode:
                scanQR();
                break;
            case R.id.currentTime:
                customDatePicker2.show(currentTime.getText().toString());
                break;
            case R.id.currentDate:
                customDatePicker1.show(currentDate.getText().toString());
                break;
            case R.id.unbind:
                unbind();
                break;
            case R.id.bind:
                // Both fields must be read before bindDevice, which uses deviceID and did rather
                // than taking arguments.
                getGwId();
                getCameraId();
                DeviceEntity dwe = GatewayManage.getInstance().getMonitorWLCloudEntity(deviceID, -1);
                // With no gateway entity for the id, the net-pair command is skipped, but
                // bindDevice still runs.
                if (dwe != null) {
                    GatewayManage.getInstance().sendNetPairCMD(dwe.getDeviceInfo());
                }
                bindDevice();
                break;
            default:
                // Every id without its own case, including selectTime and selectDate, lands here
                // and prints the methods of IPCMsgController through BaseReflect.
                BaseReflect br=new BaseReflect();
                br.printMethods(IPCMsgController.class);
                break;
        }
    }

    private void getGwId() {
        deviceID = gwIdEt.getText().toString();
    }

    private void getCameraId() {
        did = cameraIdEt.getText().toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // scanQR's request code 0 brings the scan result. The camera id field is passed as both
        // targets.
        switch (requestCode) {
            case 0:
                WeakReference<QRScanUtils> qrScanUtilsWeakReference=new WeakReference<>(new QRScanUtils());
                qrScanUtilsWeakReference.get().makeScanResult(data,cameraIdEt,cameraIdEt);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initDatePicker() {
        // The formatted time looks like "yyyy-MM-dd HH:mm". Splitting on the space and taking
        // index 0 leaves the date part for currentDate, and currentTime shows the whole string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        currentDate.setText(now.split(" ")[0]);
        currentTime.setText(now);
        // From here on now holds a fixed upper bound shared by both pickers, not the current time.
        now = "2900-12-31 23:59:59";

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked string is cut at its first space, so this field only ever holds the
                // date part.
                currentDate.setText(time.split(" ")[0]);
            }

			@Override
			public void canel() {
				
			}
        }, "1970-01-01 00:00:00", now);
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.showSpecificDate(false);
        customDatePicker1.setIsLoop(false);

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The time picker writes its full result string, date included.
                currentTime.setText(time);
            }

			@Override
			public void canel() {
				
			}
        }, "1970-01-01 00:00:00", now);
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);

    }


    /**
     * Uses the did and deviceID fields as they were last read by getCameraId and getGwId.
     */
    public void bindDevice() {
        checkPair(did, deviceID);
    }


    public void checkPair(final String did, final String deviceID) {
        // Needs user info from ICamGlobal, since its auth token is sent with the check request.
        UserInfo ui = ICamGlobal.getInstance().getUserInfo();
        RouteLibraryController.getInstance().V3BindCheck(ui.getAuth(), did, new TaskResultListener() {

            @Override
            public void OnSuccess(RouteApiType routeApiType, String data) {
                LogManager.getLogger().i(Utils.logPlug(), routeApiType + ":bindCheck data:" + data);
                JSONObject jo = JSON.parseObject(data);
                String seed = jo.getString("seed");
                String username = jo.getString("username");
                String timestamp = jo.getString("timestamp");
                // fastjson getInteger returns an Integer, so a reply with no status field fails
                // when it is unboxed to int.
                int status = jo.getInteger("status");
                String email = jo.getString("email");
                if (!StringUtil.isNullOrEmpty(seed)) {
                    // The seed is decoded with the reply's timestamp before use.
                    seed = RouteLibraryController.getDecodeString(seed, timestamp);
                    LogManager.getLogger().i(Utils.logPlug(), routeApiType + ":decode seed done");
                    DeviceEntity dwe = GatewayManage.getInstance().getMonitorWLCloudEntity(deviceID, -1);
                    // With no matching gateway entity, the callback returns without any toast.
                    if (dwe == null)
                        return;
                    String ssid = "MERCURY_B2FC";
                    String pwd = "WIFI_PASSWORD_PLACEHOLDER";
                    try {
                        GatewayManage.getInstance().sendNetPair(dwe.getDeviceInfo(), getWifiCodeCommon(seed, ssid, pwd));
                        // bindResult is called only when no poll is marked in progress. This keeps
                        // one success callback from starting a second polling loop. It polls on its
                        // own thread, because its replies come back on this one.
                        if (!isChecking) {
                            isChecking = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        bindResult(did);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else
                    handler.sendMessage(MessageUtil.getMessage(2, String.format(getString(R.string.the_camera_has_been_bound_by), username)));
            }

            @Override
            public void OnFail(RouteApiType routeApiType, Exception e) {
                LogManager.getLogger().i(Utils.logPlug(), routeApiType + ":bindCheck fail:" + e);
                // Failures are shown as a toast of the form "type:exception".
                handler.sendMessage(MessageUtil.getMessage(2, routeApiType + ":" + e));
            }
        });

    }

    /**
     * Volatile because the polling thread and the request callbacks write these flags, while
     * checkPair reads isChecking on its own callback thread.
     */
    private volatile boolean isChecking = false;
    private volatile boolean isResult = true;

    private void bindResult(final String did) throws InterruptedException {
        UserInfo ui = ICamGlobal.getInstance().getUserInfo();
        LogManager.getLogger().i(Utils.logPlug(), ":auth:" + (StringUtil.isNullOrEmpty(ui.getAuth()) ? "empty" : "set"));
        // Each pass sends one V3BindResult request and then waits 2000 ms. isChecking stays true
        // until a reply with status and result both equal to 1 arrives, a request fails or the
        // screen finishes. checkPair reads isChecking to decide whether to start this poll.
        isResult = true;
        while (isResult && !isFinishing()) {
            isChecking = true;
            // A new request is issued on every pass, whether or not the previous reply has
            // arrived. Replies can therefore arrive after the loop has ended.
            RouteLibraryController.getInstance().V3BindResult(ui.getAuth(), did, new TaskResultListener() {
                @Override
                public void OnSuccess(RouteApiType routeApiType, String data) {
                    LogManager.getLogger().i(Utils.logPlug(), routeApiType + ":bindResult data:" + data);
                    JSONObject jo = JSON.parseObject(data);
                    int status = jo.getInteger("status");
                    int result = jo.getInteger("result");
                    // Only status 1 with result 1 ends polling with a success toast; status 0 with
                    // result 0 passes the equality test but fails result == 1, so polling
                    // continues.
                    if (status == result && result == 1) {
                        handler.sendMessage(MessageUtil.getMessage(2, did + getString(R.string.bind_success)));
                        isChecking = false;
                        isResult = false;
                    }
                }

                @Override
                public void OnFail(RouteApiType routeApiType, Exception e) {
                    // Any failure stops the loop after its current sleep and shows no toast.
                    isResult = false;
                }
            });
            // This blocks the polling thread for two seconds. InterruptedException is thrown out
            // to the thread that checkPair starts, which catches it.
            Thread.sleep(2000);


        }
        // Reset on every exit path of the loop, so a later check can start a new poll.
        isChecking = false;
    }

    private void unbind() {
        String id = cameraIdEt.getText().toString();
        // The id is stored in the static ContentManageCenter.unbindDevId, and that same field is
        // then passed on.
        ContentManageCenter.unbindDevId = id;
        SingleFactory.bc.unbindDevice(ContentManageCenter.unbindDevId);
    }

    /**
     * Builds a newline-separated payload. It starts with a mode digit and the ssid, then the
     * encoded password when one is given, then the encoded seed when non-empty. For ssid "A", a
     * password and an empty seed, the result is "0\nA\n" followed by the encoded password.
     */
    private String encode(String ssid, String pwd, String seed) {
        SoftReference<StringBuffer> sb = new SoftReference<StringBuffer>(new StringBuffer());
        if (!StringUtil.isNullOrEmpty(pwd)) {
            sb.get().append("0\n" + ssid);
            sb.get().append("\n" + new String(new QRWifiEncode().encodeWiFi(pwd.toCharArray())));
        } else if (StringUtil.isNullOrEmpty(pwd)) {
            // An empty password selects mode 4, and no password line is added.
            sb.get().append("4\n" + ssid);
        } else if (StringUtil.isNullOrEmpty(ssid) && StringUtil.isNullOrEmpty(pwd)) {
            sb.get().append("9\n" + ssid);
        }
        if (!StringUtil.isNullOrEmpty(seed)) {
            sb.get().append("\n" + new String(new QRWifiEncode().encodeWiFi(seed.toCharArray())));
        }
        return sb.get().toString();
    }

    /**
     * Encodes qrdata with zxing using a utf-8 character set and copies the module matrix into a
     * row-major ARGB array. In an 80 by 80 image that array holds 6400 ints, and module (3, 2)
     * lands at index 2*80+3 = 163. On WriterException it returns null and leaves the view
     * unchanged.
     */
    private Bitmap createQRImage(String qrdata, int qrwidth, int qrheight) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(qrdata, BarcodeFormat.QR_CODE, qrwidth, qrheight, hints);
            int[] pixels = new int[qrwidth * qrheight];
            for (int y = 0; y < qrheight; y++) {
                for (int x = 0; x < qrwidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrwidth + x] = 0xff000000;//黑色块像素设置
                    } else {
                        // Light modules are drawn opaque green rather than white.
                        pixels[y * qrwidth + x] = 0xff00ff00;//空白区域设置
                    }
                }
            }
            bitmap = Bitmap.createBitmap(qrwidth, qrheight, Bitmap.Config.ARGB_8888);//创建图片
            bitmap.setPixels(pixels, 0, qrwidth, 0, 0, qrwidth, qrheight);//设置图片像素
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Uses the same layout as encode, but encodes the password and seed with
     * RouteLibraryController.EncodeMappingString. Both the handler's what code 1 and checkPair
     * build their payloads here.
     */
    private String getWifiCodeCommon(String seed, String ssid, String pwd) {
        SoftReference<StringBuffer> sb = new SoftReference<StringBuffer>(new StringBuffer());
        if (!StringUtil.isNullOrEmpty(pwd)) {
            sb.get().append("0\n" + ssid);
            sb.get().append("\n" + new String(RouteLibraryController.EncodeMappingString(pwd)));
        } else if (StringUtil.isNullOrEmpty(pwd)) {
            sb.get().append("4\n" + ssid);
        } else if (StringUtil.isNullOrEmpty(ssid) && StringUtil.isNullOrEmpty(pwd)) {
            sb.get().append("9\n" + ssid);
        }
        if (!StringUtil.isNullOrEmpty(seed)) {
            sb.get().append("\n" + new String(RouteLibraryController.EncodeMappingString(seed)));
        }
        return sb.get().toString();
    }

}

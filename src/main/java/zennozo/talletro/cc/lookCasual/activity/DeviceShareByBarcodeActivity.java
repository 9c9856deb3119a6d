/*
 * Shows the shared camera's device ID as a QR code, so that scanning it gets this camera. onCreate
 * sets the layout, binds the views, reads the "device" extra, draws the code and wires the back
 * and regenerate buttons. That order matters because showBarcode needs both the device and the
 * image view. A single-thread scheduled executor is created with the screen and shut down when
 * back is pressed.
 */
package zennozo.talletro.cc.lookCasual.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cloud.home.R;

/**
 * 摄像机生成条码共享
 */
public class DeviceShareByBarcodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "DeviceOauthSharedByBarcodeActivity";
    /**
     * Must be present in the intent as "device"; showBarcode dereferences it without a null check.
     */
    private Device device;
    private UserInfo userInfo = new UserInfo();
    private ScheduledExecutorService executorService;

    private ImageView btn_back;
    private TextView titlebar_title; //界面标题
    private ImageView iv_barcode_generated;
    private Button tv_re_barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_by_barcode);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.titlebar_back);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        iv_barcode_generated = (ImageView) findViewById(R.id.iv_barcode_generated);
        tv_re_barcode = (Button) findViewById(R.id.tv_re_barcode);
    }

    private void initData() {
        //设置标题
        String camera_share_talletro_camera_homelink_title = getResources().getString(R.string.share_barcode);
        titlebar_title.setText(camera_share_talletro_camera_homelink_title);

        device = (Device) getIntent().getSerializableExtra("device");
        executorService = Executors.newScheduledThreadPool(1);
        showBarcode();
    }

    /**
     * 显示摄像机ID的二维码，扫码即得到这台摄像机
     */
    private void showBarcode() {
        try {
            // Encodes the ID into a 240 by 240 matrix; a WriterException leaves the image as it
            // was.
            BitMatrix matrix = new QRCodeWriter().encode(device.getDeviceId(), BarcodeFormat.QR_CODE, 240, 240);
            int[] pixels = new int[240 * 240];
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    // Row-major fill: the module at x=3, y=2 lands at index 2*240+3 = 483, black
                    // when set and white otherwise.
                    pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            iv_barcode_generated.setImageBitmap(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    private void initListener() {
        btn_back.setOnClickListener(this);
        tv_re_barcode.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                // Shutting the pool down before finish stops it from taking new tasks once the
                // screen closes.
                executorService.shutdown();
                finish();
                break;
            case R.id.tv_re_barcode:
                // Redraws from the same device ID, so the new image matches the first code.
                showBarcode();
                break;
        }
    }

    /**
     * Saves user info from the response only for V3_LOGIN; other API types and all failures are
     * ignored.
     */
    private TaskResultListener listener = new TaskResultListener() {
        @Override
        public void OnSuccess(RouteApiType apiType, String json) {
            switch (apiType) {
                case V3_LOGIN:
                    //保存用户信息
                    Utils.saveUserInfo(json);
                    break;
            }
        }

        @Override
        public void OnFail(RouteApiType routeApiType, Exception e) {

        }
    };
}

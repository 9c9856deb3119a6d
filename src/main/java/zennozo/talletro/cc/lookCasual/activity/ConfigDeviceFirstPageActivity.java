/*
 * Shows the first setup screen for a camera and, based on the "flag" extra, either starts Wi-Fi
 * pairing or opens the QR scanner to add a device. A null, empty or "pair_network" flag leads to
 * jumpToLaunch, while "add_device" starts QRScanActivity for a result. The scan comes back through
 * onActivityResult, which reshapes the text by its length and prefix and passes it as "msgData" to
 * DeviceIdQueryActivity. onResume sets the illustration from the "type" extra each time the screen
 * comes back.
 */
package zennozo.talletro.cc.lookCasual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.talletro.ihome.wan.util.StringUtil;

import com.talletro.gs.assist.WlDebugUtil;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.cateye.model.ConfigWiFiInfoModel;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.v6.activity.config.DeviceIdQueryActivity;
import zennozo.talletro.cc.v6.activity.config.WifiInputActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 与搜索设备的第一次配置页面
 */
public class ConfigDeviceFirstPageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button btn_start;
    private ImageView iv_advent;
    private TextView tv_advent;
    /**
     * Assigned only in getActivityTitle, while initView and onClick read it, so they rely on that
     * method having run first; null is handled like "pair_network".
     */
    private String flag;
    /**
     * Comes from the "deviceId" extra and is used by jumpToLaunch; a 20-character scan that goes
     * straight to the query screen replaces it.
     */
    private String deviceId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        btn_start = (Button) findViewById(R.id.btn_start);
        iv_advent = (ImageView) findViewById(R.id.iv_advent);
        tv_advent = (TextView) findViewById(R.id.tv_info);
        if (StringUtil.isNullOrEmpty(flag) || flag.equals("pair_network")) {
            tv_advent.setText(R.string.config_config_wifi_advent);
        } else if (flag.equals("add_device")) {
            tv_advent.setText(getString(R.string.look_casual_pair_descrip));
        }
        btn_start.setText(R.string.common_start_setting);
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
    }

    private void setListener() {
        btn_start.setOnClickListener(this);
    }

    @Override
    protected void setViewContent() {
        setContentView(R.layout.activity_add_device_first_page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initEvent();
    }

    /**
     * Runs on every resume; a missing type, or any type that is not a cylincam, falls back to the
     * default image.
     */
    private void initEvent() {
        String type = getIntent().getStringExtra("type");
        if (WlDebugUtil.isEmptyString(type)) {
            iv_advent.setImageResource(R.drawable.type03_bg);
        } else {
            if (DeviceTypeUtil.getInstance().getCameraCylincam(type)) {
                iv_advent.setImageResource(R.drawable.img_cylicam);
            } else {
                iv_advent.setImageResource(R.drawable.type03_bg);
            }
        }
    }

    @Override
    protected String getActivityTitle() {
        flag = getIntent().getStringExtra("flag");
        if (StringUtil.isNullOrEmpty(flag) || flag.equals("pair_network")) {
            return getResources().getString(R.string.setting_wifi_setting);
        } else if (flag.equals("add_device")) {
            return getString(R.string.config_add_camera);
        }
        return getResources().getString(R.string.setting_wifi_setting);
    }

    @Override
    protected View.OnClickListener getLeftClick() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msgData = "";
        String ScanResult = "";
        // A null data intent throws here and is caught, so the method returns without launching
        // anything.
        try {
            ScanResult = data.getStringExtra("RESULT_UID"); //取得二维码扫描所返回来的内容
        } catch (Exception e) {
            return;
        }
        // Scans are sorted by length only: 14 or 16 get a "cmic" prefix, 20 may skip ahead, 26
        // passes unchanged, and any other length still opens the query screen with an empty
        // msgData.
        if (ScanResult.length() == 16 || ScanResult.length() == 14) {
            if (ScanResult.startsWith("ZHJ") || ScanResult.startsWith("OBJ")) {

                // Example: "ZHJ12345678901" becomes "ZHJ-123456-78901" and then
                // "cmicZHJ-123456-78901"; 16-character scans only get the prefix.
                if (ScanResult.length() == 14) {
                    String zhj = ScanResult.substring(0, 3) + "-"
                            + ScanResult.substring(3, 9) + "-"
                            + ScanResult.substring(9, ScanResult.length());
                    ScanResult = zhj;

                }
            }
            msgData = "cmic" + ScanResult;

        } else if (ScanResult.length() == 20) {

            // A "06" at characters 4 and 5, or a first six that DeviceTypeUtil recognises, sends
            // the raw ID on and finishes this screen; the other paths leave it open.
            if (ScanResult.substring(4, 6).equals("06")) {
                deviceId = ScanResult;
                Intent it = new Intent(ConfigDeviceFirstPageActivity.this, DeviceIdQueryActivity.class);
                it.putExtra("msgData", deviceId);
                it.putExtra("isAddDevice", true);
                startActivity(it);
                finish();
                return;
            } else if (DeviceTypeUtil.getInstance().getCameraLookCasual(ScanResult.substring(0, 6))) {
                deviceId = ScanResult;
                Intent it = new Intent(ConfigDeviceFirstPageActivity.this, DeviceIdQueryActivity.class);
                it.putExtra("msgData", deviceId);
                it.putExtra("isAddDevice", true);
                startActivity(it);
                finish();
                return;
            } else {
                msgData = ScanResult;
            }
        } else if (ScanResult.length() == 26) {
            msgData = ScanResult;
        }

        Intent mIntent = new Intent();
        mIntent.setClass(this, DeviceIdQueryActivity.class);
        mIntent.putExtra("isAddDevice", true);
        mIntent.putExtra("msgData", msgData);
        startActivity(mIntent);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back press arrives here because getLeftClick returns this activity as
            // the listener.
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.btn_start:
                if (StringUtil.isNullOrEmpty(flag) || flag.equals("pair_network")) {
                    jumpToLaunch();
                } else if (flag.equals("add_device")) {
                    Intent it = new Intent(this, QRScanActivity.class);
                    it.putExtra("talletroScan", "talletroScan");
                    // Request code 2 is not checked in onActivityResult, which treats every
                    // returned result the same way.
                    startActivityForResult(it, 2);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 保存数据进入配置页面
     */
    private void jumpToLaunch() {
        // Passes the device ID from the launch intent to WifiInputActivity, then finishes so that
        // back skips this screen.
        ConfigWiFiInfoModel data = new ConfigWiFiInfoModel();
        data.setDeviceId(deviceId);
        data.setQrConnect(true);
        data.setAddDevice(false);
        data.setConfigWiFiType(8);
        Intent it = new Intent(this, WifiInputActivity.class);
        it.putExtra("configInfo", data);
        startActivity(it);
        finish();
    }
}

/*
 * Shows a cat-eye device's type, id, battery, Wi-Fi link and firmware version. Each resume
 * installs a result listener on SingleFactory.bc bound to myHandler, resets the progress flags,
 * shows cached values at once and posts message 6143 to wake the device under a progress dialog. A
 * 6143 or 6186 message carrying Boolean true starts a query chain: the version reply triggers the
 * config query, and the config reply triggers the description query. Replies reach parseSipData
 * through SipDataReturn and the handler. When all three replies have parsed, the dialog closes,
 * and pausing removes the listener.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.CateyeSettingTaskResultListener;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.CateyeEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.model.DeviceDetailMsg;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.utils.XMLHandler;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cloud.home.R;

public class CateyeDetailActivity extends BaseFragmentActivity
{

    private TextView tv_device_type;
    private TextView tv_linked_wifi;
    private TextView tv_linked_wifi_strength;
    private TextView tv_linked_wifi_ip_address;
    private TextView tv_linked_wifi_mac_address;
    private TextView tv_device_id;
    private TextView tv_device_version;
    private TextView tv_device_battery;
    private ImageView iv_device_desc_bg;


    private Device device;
    private int    seq = 1;

    /**
     * These three flags record which replies have parsed since the last resume. Only all three
     * together end the loading phase.
     */
    private boolean isQueryBellConfigInfo;
    private boolean isFirewareVersion;
    private boolean isDeviceDescriptionInfo;
    /**
     * While this is false, each 6143 message shows the dialog and sends another wake request.
     */
    public boolean isBellWake;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads device without a null check.
        initData();
        initView();
    }

    private void initView()
    {
        tv_device_type = (TextView) findViewById(R.id.tv_device_type);
        tv_linked_wifi = (TextView) findViewById(R.id.tv_linked_wifi);
        tv_linked_wifi_strength = (TextView) findViewById(R.id.tv_linked_wifi_strength);
        tv_linked_wifi_ip_address = (TextView) findViewById(R.id.tv_linked_wifi_ip_address);
        tv_linked_wifi_mac_address = (TextView) findViewById(R.id.tv_linked_wifi_mac_address);
        tv_device_id = (TextView) findViewById(R.id.tv_device_id);
        tv_device_version = (TextView) findViewById(R.id.tv_device_version);
        tv_device_battery = (TextView) findViewById(R.id.tv_device_battery);
        iv_device_desc_bg = (ImageView) findViewById(R.id.iv_device_desc_bg);
        iv_device_desc_bg.setImageResource(R.drawable.type_08_device);
        tv_device_type.setText(getString(R.string.cat_eye));
        tv_device_id.setText(device.getDeviceId());
    }

    private void initWeb()
    {
        //查询版本号
        IPCMsgController.MsgQueryFirewareVersion(device.getDeviceId(), device.getSipDomain());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The listener is reinstalled on every resume to pair with its removal in onPause.
        initEvent();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clearing the listener stops replies from reaching myHandler while the screen is not in
        // front.
        SingleFactory.bc.setListener(null);
    }

    private void initEvent()
    {
        SingleFactory.bc.setListener(new CateyeSettingTaskResultListener(this, myHandler));
        isQueryBellConfigInfo = false;
        isFirewareVersion = false;
        isDeviceDescriptionInfo = false;
        isBellWake = false;
        // 6143: wake the cat eye and start querying its information
        myHandler.removeMessages(6143);
        // This message has no obj, so it only wakes the device. initWeb runs only when a later
        // 6143 or 6186 carries Boolean true.
        myHandler.sendEmptyMessage(6143);
        // This runs synchronously, so cached values appear before the queued 6143 is handled.
        initContent();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. View updates in parseSipData therefore run there.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 6154: // SIP data returned: {apiType, xmlData}
                    Object object[] = (Object[]) msg.obj;
                    // A malformed payload returns early and also skips super.handleMessage.
                    if (object != null && object.length >= 2)
                    {
                        parseSipData((IPCMsgApiType) object[0], (String) object[1]);
                    }
                    else
                    {
                        return;
                    }
                    break;
                case 9199: // error message text
                    showMsg((String) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    
    
    @Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String to) {
		super.SipDataReturn(isSuccess, apiType, xmlData, from, to);
		// A failed reply goes only to the base class and sets no flag here, so it cannot complete
		// the loading phase.
		if(isSuccess){
            // The payload is the two-element {apiType, xmlData} array that case 6154 unpacks.
            HandlerUtil.sendMessage(handler, 6154, new Object[]{apiType,xmlData});
        }
	}

	private Handler myHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 6143:
                    if (!isBellWake)
                    {
                        showBaseDialog(getString(R.string.getting_information));
                        SingleFactory.bc.wakeCatEye(device.getDeviceId());
                    }
                    // The instanceof test already rejects null, so only a Boolean true starts the
                    // queries.
                    if(msg.obj != null && msg.obj instanceof Boolean && (boolean)msg.obj)
                    {
                        initWeb();
                    }
                    break;
                // Unlike 6143, this neither wakes the device nor shows the dialog; it only starts
                // the query chain.
                case 6186:
                    if(msg.obj != null && msg.obj instanceof Boolean && (boolean)msg.obj)
                    {
                        initWeb();
                    }
                    break;
                case 9199: // error message text
                    String str = (String) msg.obj;
                    if (!WlDebugUtil.isEmptyString(str))
                    {
                        showMsg(str);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initData()
    {
        // The starting Intent must carry a Serializable Device under "device". Without one, device
        // is null and initView fails on getDeviceId.
        device = (Device)getIntent().getExtras().getSerializable("device");
    }

    @Override
    protected void setViewContent()
    {
        super.setViewContent();
        setContentView(R.layout.activity_cateye_detail);
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.cat_eye_info);
    }

    private void parseSipData(IPCMsgApiType type, String xmlData)
    {
        Utils.sysoInfo("---" + xmlData);
        // Replies chain in a fixed order: firmware version, then config information, then
        // description info. Each case sends the next query.
        switch (type)
        {
            case BELL_QUERY_DEVICE_CONFIG_INFORMATION:
                CateyeEntity ce = XMLHandler.parseXml(xmlData, CateyeEntity.class);
                if (!WlDebugUtil.isEmptyObject(ce))
                {
                    CateyeInfo cateyeInfo = ce.getInfo();
                    // A battery level of 80, for example, is shown as "80%".
                    tv_device_battery.setText(cateyeInfo.getBatteryLevel() + "%");
                    //保存配置信息
                    DeviceEntity de = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
                    // With no cached DeviceEntity for this id, the config is not stored, but the
                    // screen and the chain still proceed.
                    if (de != null)
                    {
                        de.setDevConfig(cateyeInfo);
                    }
                    isQueryBellConfigInfo = true;
                    IPCMsgController.MsgQueryDeviceDescriptionInfo(device.getDeviceId(), device.getSipDomain());
                }
                break;
            case QUERY_FIREWARE_VERSION:
                // A NumberFormatException is swallowed and leaves isFirewareVersion false. The
                // config query below still goes out, so the chain continues, but loading cannot
                // complete.
                try{
                	String version = Utils.getParamFromXml(xmlData, "version");
                	DeviceEntity de = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
                    if (de != null)
                    {
                        de.setVersion(version);
                    }
                	tv_device_version.setText(version);
                	isFirewareVersion = true;
                }catch (NumberFormatException e){}
                IPCMsgController.MsgTalletroBellQueryDeviceConfigInformation(device.getDeviceId(), device.getSipDomain());
                break;
            case QUERY_DEVICE_DESCRIPTION_INFO:
                DeviceDetailMsg detailMsg = XMLHandler.getDeviceDetailMsg(xmlData);
                if (detailMsg != null)
                {
                    DeviceEntity de = SingleFactory.deu.getDeviceEntity(device.getDeviceId());
                    if (de != null)
                    {
                        de.setDetailMsg(detailMsg);
                    }
                    isDeviceDescriptionInfo = true;
                    // The Wi-Fi fields and version fill only when an IP is present. The version
                    // set here replaces the text from the firmware reply.
                    if(detailMsg.getWifi_ip() != null && detailMsg != null)
                    {
                        tv_linked_wifi.setText(detailMsg.getWifi_ssid());
                        tv_linked_wifi_ip_address.setText(detailMsg.getWifi_ip());
                        tv_linked_wifi_mac_address.setText(detailMsg.getWifi_mac());
                        tv_linked_wifi_strength.setText(detailMsg.getWifi_signal() + "%");
                        tv_device_version.setText(detailMsg.getVersion());
                    }
                }else
                {
                    // A reply that cannot be parsed leaves isDeviceDescriptionInfo false, so the
                    // dialog is not dismissed by this path.
                    CustomToast.show(this, R.string.common_send_fail);
                }
                break;
            default:
                break;
        }
        // This is checked after every reply type, including unhandled ones, and succeeds only once
        // all three flags are true.
        if (isDeviceDescriptionInfo && isFirewareVersion && isQueryBellConfigInfo)
        {
            // Setting this stops later 6143 messages from waking the device or reopening the
            // dialog until the next resume resets it.
            isBellWake = true;
            dismissBaseDialog();
        }
    }

    private void initContent()
    {
        if (device != null)
        {
            // These values come from the Device passed in the Intent, not from the DeviceEntity
            // that parseSipData updates. Each resume therefore shows the Intent's values again
            // until fresh replies arrive.
            if (device.getDevConfig() != null)
                tv_device_battery.setText(device.getDevConfig().getBatteryLevel() + "%");
            if (device.getDetailMsg() != null)
            {
                tv_linked_wifi.setText(device.getDetailMsg().getWifi_ssid());
                tv_linked_wifi_ip_address.setText(device.getDetailMsg().getWifi_ip());
                tv_linked_wifi_mac_address.setText(device.getDetailMsg().getWifi_mac());
                tv_linked_wifi_strength.setText(device.getDetailMsg().getWifi_signal() + "%");
            }
            // The version is set even when null, which TextView shows as empty text.
            tv_device_version.setText(device.getVersion());
        }
    }
}

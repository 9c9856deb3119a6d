/*
 * Process-wide singleton that sets up the camera SDK through ICamGlobal and sends device requests
 * through RouteLibraryController. Every request uses the same iCamAPIHander callback, which parses
 * the reply and decides success from its status field. It then hands the result to DataReturn,
 * which branches on the API type. Server-host replies are saved to SharedPreferences and applied
 * to the route library. Device and notice lists are passed to the registered DataBackListener.
 */
package zennozo.talletro.cc.cateye.utils;

import android.content.SharedPreferences;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

public class CateyeManager {
    private static final  String TAG = "CateyeManger";
    private static CateyeManager instance = null;
    private SharedPreferences sp;
    private ICamGlobal app;
    /**
     * Key under which the server host is stored in the "spConfig" preferences.
     */
    private static final String ICAM_SERVER_HOST = "ICAM_SERVER_HOST";
    private boolean initialized = false;
    private boolean initializing = false;
    private DataBackListener dataBackListener = null;
    protected MainApplication mApplication;
    private ConcurrentLinkedQueue<Runnable> tasksAfterLogin = new ConcurrentLinkedQueue<>();

    public void setDataBackListener(DataBackListener dataBackListener) {
        this.dataBackListener = dataBackListener;
    }

    private CateyeManager() {
        mApplication = MainApplication.getApplication();
    }

    public static CateyeManager getInstance() {
        if (instance == null) {
            synchronized (CateyeManager.class) {
                if (instance == null) {
                    instance = new CateyeManager();
                }
            }
        }
        // initData sets initializing first, and nothing shown sets initialized. So getInstance
        // starts initialization at most once per instance, even when that initialization throws.
        if (!instance.initialized && !instance.initializing) {
            instance.initData();
            LogManager.getLogger().i("init", "初始化sip,注册sip账号");
        }
        return instance;
    }
    public  void initData() {
        try {
            initializing = true;
            // Mode 0 is MODE_PRIVATE. sp must be assigned before a V3_SERVER reply arrives,
            // because onServerHostReturn writes through it.
            sp = mApplication.getSharedPreferences("spConfig", 0);
            app = ICamGlobal.getInstance();
            app.initForV5(mApplication);
        } catch (Exception e) {
            LogManager.getLogger().e("iCam", "WLCameraOperator init failed", e);
        }
    }




    public void sendWakeRequest(String deviceid, String tokenValue) {
        // The reply is delivered to iCamAPIHander like every other request made here.
        RouteLibraryController.getInstance().V3AppBell(tokenValue, deviceid, "awake", iCamAPIHander);
        LogManager.getLogger().e("DataReturn", "id = " + deviceid);
    }


    public void getDeviceList(String tokenValue) {
        RouteLibraryController.getInstance().V3UserDevices(tokenValue, "cmic", 1, 100, iCamAPIHander);

    }


    private TaskResultListener iCamAPIHander = new TaskResultListener() {
        @Override
        public void OnSuccess(RouteApiType api, String data) {

            LogManager.getLogger().i("datareturn", data);

            Utils.sysoInfo("base onsuccess " + api);
            try {
                JSONObject json = new JSONObject(data);
                // For the login API the payload sits under "retData", so the status check and
                // DataReturn see that inner object rather than the wrapper.
                if (api == RouteApiType.USER_LOGIN_WLAIKAN) {
                    json = json.getJSONObject("retData");
                    data = json.toString();

                    LogManager.getLogger().i("sipData", data);
                }

                // optInt yields 0 when status is absent, so such replies count as failures.
                // Unparseable JSON goes to the catch below and also counts as a failure.
                int status = json.optInt("status");
                if (status == 1) {
                    DataReturn(true, api, data);
                } else {
                    DataReturn(false, api, data);
                }

            } catch (JSONException e) {
                DataReturn(false, api, data);
            }
        }

        @Override
        public void OnFail(RouteApiType api, Exception exception) {

        }
    };


    /**
     * A non-empty "server" value is saved with a synchronous commit and becomes the route
     * library's base path. An empty value is ignored. A missing field throws JSONException and is
     * only logged.
     */
    private void onServerHostReturn(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String server = json.getString("server");


            if (!StringUtil.isNullOrEmpty(server)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(ICAM_SERVER_HOST, server);
                editor.commit();


                RouteLibraryController.getInstance().setLibraryPath(server);

            }
        } catch (JSONException e) {
            LogManager.getLogger().e(TAG, "should not happen", e);
        }

    }


    /**
     * Only successful replies are dispatched; failures are just printed to standard output. Device
     * lists and notice lists both arrive through onDeviceListBack, so a listener must tell them
     * apart by content.
     */
    protected void DataReturn(boolean success, RouteApiType type, String data) {
        if (success) {
            switch (type) {
                case V3_SERVER:
                    onServerHostReturn(data);
                    LogManager.getLogger().e("DataReturn", "V3_SERVER = " + data);
                    break;
                case V3_USER_DEVICES:
                    if (dataBackListener != null) {
                        dataBackListener.onDeviceListBack(data);
                        LogManager.getLogger().i("DataReturn", "V3_USER_DEVICES = " + data);
                    }
                    break;
                case V3_NOTICE_MOVE_LIST: {
                    if (dataBackListener != null) {
                        dataBackListener.onDeviceListBack(data);
                    }
                    LogManager.getLogger().i("DataReturn", "V3_NOTICE_MOVE_LIST = " + data);

                }
                break;
                case V3_LOGOUT: {
                    LogManager.getLogger().i("DataReturn", "V3_LOGOUT = " + data);
                    break;
                }

                default:
                    break;
            }

        } else {
            System.out.println("------>" + data);
        }
    }

    /**
     * Of these callbacks, only onDeviceListBack is invoked by this class.
     */
    public interface DataBackListener {
        void onDeviceListBack(String data);

        void onDeviceDeleted(String did);

        void onUserLogin();
    }
}

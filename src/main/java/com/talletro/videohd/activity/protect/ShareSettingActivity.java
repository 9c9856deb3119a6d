/*
 * Shows which user accounts a camera is linked to and lets the user unbind that camera. On create
 * it reads the selected device index from app, takes that device's trimmed gate id and posts a
 * query. A successful reply with a positive total stores the user list and sends message 0 to
 * mhandler, which gives the list to the adapter and shows it in place of the error panel. An empty
 * reply or a failed request shows the error panel instead. Tapping a row posts an unbind request
 * for the same gate id; a reply with status "0" flags the device list for refresh and closes the
 * screen.
 */
package com.talletro.videohd.activity.protect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.protect.adapeter.JPushShareAdapter;
import com.talletro.videohd.activity.share.PlayShareVideoActivity;
import com.talletro.videohd.activity.share.bean.RootShare;
import com.talletro.videohd.activity.share.bean.UsersShare;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpDeviceApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.view.ToastCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zennozo.talletro.cloud.home.R;

public class ShareSettingActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context                context;
    private ListView               ll_motion_setting;
    private RelativeLayout         sharea_error;

    private JPushShareAdapter adapter;
    private String                 gwID;
    /**
     * Stays -1 when no device is selected; initData then skips the query, and gwID stays null.
     */
    private int                    position       = -1;
    private HttpRequestQueque      httpRequestQueque;
    private HttpRequestQueque      mainDeviceHttp;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the activity. The success callback hands users over through it.
     */
    private Handler mhandler        = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                    adapter.setGroup(users);
                    adapter.notifyDataSetChanged();
                    sharea_error.setVisibility(View.GONE);
                    ll_motion_setting.setVisibility(View.VISIBLE);

            }
        }
    };
    /**
     * Replaced as a whole by the success callback, not appended to, so each query shows only its
     * own result.
     */
    List<UsersShare> users             = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        context = this;
        ll_motion_setting = (ListView) findViewById(R.id.share_list);
        // 初始化适配器
        adapter = new JPushShareAdapter(context);
        ll_motion_setting.setAdapter(adapter);
        ll_motion_setting.setOnItemClickListener(this);
        httpRequestQueque = new HttpRequestQueque(this);
        sharea_error = (RelativeLayout)findViewById(R.id.sharea_error);

        mainDeviceHttp =  new HttpRequestQueque(this);

        position = app.getCurrentDevice();
        // With a negative index nothing is requested and no loading dialog opens. The list and the
        // error panel keep their layout visibility.
        if (position >= 0) {
            gwID = ((Device) app.getDeviceList().get(position)).getGate_id().trim();
            execuShareDevice();
        }
    }

    private void execuShareDevice() {
        showLoadingDialog("加载中...");

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("deviceId", gwID);
        httpRequestQueque.addPostJsonDevice(HttpDeviceApi.queryUserDevice(hashMap, new HttpSuccess<RootShare>() {
            @Override
            public void onSuccess(RootShare ret, String resultStatus) {
                dismissLoadingDialog();
                CustomLog.e("--------------aaaabbbb" + (ret != null ? ret.getTotal() : ""));

                // A null reply and a total of 0 both end here in the error panel. For example, a
                // total of 3 posts message 0, and the handler then shows the three users.
                if (ret != null && ret.getTotal() > 0) {
                    CustomLog.e("--------------aaaabbbb");
                    users = ret.getUsers();
                    mhandler.sendEmptyMessage(0);
                } else {
                    // Visibility is switched directly here, while the non-empty case switches it
                    // through the handler.
                    ll_motion_setting.setVisibility(View.GONE);
                    sharea_error.setVisibility(View.VISIBLE);
                }
            }
        }, new HttpError() {
            @Override
            public void onError(Throwable error) {
                dismissLoadingDialog();
                ll_motion_setting.setVisibility(View.GONE);
                sharea_error.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back button is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.titlebar_back) {
            Log.i("IOTCamera", "-------id == R.id.titlebar_back");
            finish();
        }
    }

    @Override
    protected void setViewContent() {
        // initData looks up share_list and sharea_error by id, so this layout must be in place
        // before it runs.
        setContentView(R.layout.activity_protect_share);
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.camera_share);
    }

    @Override
    protected View.OnClickListener getRightClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share video screen from the title bar's right button, and this screen
                // stays open.
                showActivity(ShareSettingActivity.this, PlayShareVideoActivity.class);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

        // itemPosition is ignored, so every row unbinds the current device (gwID), whichever user
        // the row shows.
        execUnbindDevice(gwID);
    }

    public void execUnbindDevice(String gwID) {

        showLoadingDialog(getResources().getString(R.string.common_being_unbinding));
        HashMap<String, Object> hashMap = new HashMap<>();

        Device bindcamreadata = (Device) ICamGlobal.getInstance().getDeviceList().get(position);

        hashMap.put("deviceId", gwID);

        // Sent on the second request queue, mainDeviceHttp, not the one that ran the user query.
        mainDeviceHttp.addPostJsonDevice(HttpDeviceApi.unbindUserDevice(hashMap, new HttpSuccess<HttpBaseBean>() {
            @Override
            public void onSuccess(HttpBaseBean ret, String resultStatus) {
                dismissLoadingDialog();
                // Only status "0" counts as success. Any other status, and the error callback,
                // just close the dialog and leave the screen open.
                if (ret != null && ret.getStatus().equals("0")) {

                    ToastCustom.ShowToastString(MainApplication.getApplication(),getResources().getString(R.string.desktop_unbind_success));


                    CustomLog.i("--------------------有变动3");
                    // Set before finish() so that code reading ICamGlobal.isNeedRefreshDeviceList
                    // can reload the device list after this screen closes.
                    ICamGlobal.isNeedRefreshDeviceList = true;
                    finish();
                }
            }
        }, new HttpError() {
            @Override
            public void onError(Throwable error) {
                dismissLoadingDialog();
            }
        }));
    }
}

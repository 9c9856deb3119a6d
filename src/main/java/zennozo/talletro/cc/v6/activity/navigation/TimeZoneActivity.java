/*
 * Shows the gateway's current time and time zone and opens TimeZoneSettingActivity to pick a new
 * zone. Each resume registers a task listener with GatewayManage and requests the zone. The
 * success callback parses the reply into a {time, zone name} pair and posts it as message 101.
 * When the picker returns result 102, the chosen zone becomes the process default TimeZone, and
 * the current time in that zone is posted the same way. Message 101 sets the time text when it is
 * given a pair, and always reloads the zone label from the cached gateway entry.
 */
package zennozo.talletro.cc.v6.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.common.RouteApiTypeExtendGateway;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.callback.ICommonTaskResultListener;
import zennozo.talletro.cloud.home.R;

public class TimeZoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView time;
    private TextView timeZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_time_zone);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Only result 102 is handled. TimeZoneSettingActivity sets it, with the "zone" extra,
        // after a row is tapped. Other results go straight to the superclass.
        switch (resultCode) {
            case 102:
                String zoneID = data.getStringExtra("zone");

                TimeZone timeZone = TimeZone.getTimeZone(zoneID);
                // The default must be set first, because SimpleDateFormat takes the default zone
                // when it is constructed, so the time below is formatted in the chosen zone. The
                // default stays changed for the whole process.
                TimeZone.setDefault(timeZone);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                LogManager.getLogger().i(Utils.logPlug(), sdf.format(new Date()));
                // Posts the same {time, zone} shape that parseTimeZone builds, so both paths end
                // in setTimeZone.
                handler.sendMessage(MessageUtil.getMessage(101, new String[] {sdf.format(new Date()), zoneID}));

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.time_zone));
        time = (TextView) findViewById(R.id.time);
        timeZone = (TextView) findViewById(R.id.time_zone);
    }

    private void initData() {

    }

    private void initEvent() {
        GatewayManage.getInstance().setTaskResultListener(listener);
        GatewayManage.getInstance().getTimeZone();
        // Sent with no payload so the zone label is refreshed from the cached gateway entry at
        // once. setTimeZone leaves the time text unchanged when the array is null.
        handler.sendEmptyMessage(101);
    }

    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        timeZone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.time_zone:
                // Request code 101 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(new Intent(TimeZoneActivity.this, TimeZoneSettingActivity.class), 101);
                break;
        }
    }

    private void setTimeZone(String[] timeZone) {
        // Only the first element is displayed. The second, the zone name, is only logged, and
        // arrays shorter than two are skipped.
        if (timeZone != null && timeZone.length > 1) {
            LogManager.getLogger().i(Utils.logPlug(), "time:" + timeZone[0] + "city:" + timeZone[1]);
            time.setText(timeZone[0]);
        }
        // The lookup throws when ContentManageCenter.gwList has no entry for the current gateway
        // id. The exception is logged as a warning and the label keeps its old text.
        try {
            this.timeZone.setText(ContentManageCenter.gwList.get(ContentManageCenter.gwId).getZone());
        } catch (Exception e) {
            SingleFactory.mm.printWarnLog(e);
        }
    }

    /**
     * 解析时区
     */
    public String[] parseTimeZone(JSONObject data) {
        // Reads the two fields from the gateway reply; fastjson returns null for a missing key, so
        // that slot becomes null.
        String timeInZone = data.getString("timeInZone");
        String zoneName = data.getString("zoneName");
        return new String[] {timeInZone, zoneName};
    }

    private ICommonTaskResultListener listener = new ICommonTaskResultListener() {

        @Override
        public void OnSuccess(RouteApiTypeExtendGateway ApiType, Object... obj) {
            switch (ApiType) {
                case RESULT_GET_TIME_ZONE:
                    // Only the first argument is used, cast to the JSONObject reply. Failures
                    // reach OnFail, which does nothing.
                    if (obj != null) {
                        String[] timeZone = parseTimeZone((JSONObject) obj[0]);
                        handler.sendMessage(MessageUtil.getMessage(101, timeZone));
                    }
                    break;
            }
        }

        @Override
        public void OnFail(RouteApiTypeExtendGateway ApiType, Object... obj) {

        }
    };

    /**
     * Bound to the creating thread's looper, so listener results posted here update the views on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9199:
                    showMsg((String) msg.obj);
                    break;
                case 101:
                    setTimeZone((String[])msg.obj);
                    break;

            }
            super.handleMessage(msg);
        }
    };
}

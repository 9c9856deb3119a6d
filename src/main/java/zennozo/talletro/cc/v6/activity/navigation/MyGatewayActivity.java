/*
 * Shows the current gateway's id and firmware version and leads to the time zone, password and
 * gateway login screens. On each resume it sets a GwInfomationCallbackListener wrapping the
 * handler on SingleFactory.mcc. It fills the labels from the shared ContentManageCenter state and
 * asks SingleFactory.bc for fresh gateway information. Message 8005 then reloads the version from
 * ContentManageCenter.gwList. The gateway id is read once in onCreate, so every lookup uses the id
 * that was current when the screen was created.
 */
package zennozo.talletro.cc.v6.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.imp.GwInfomationCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.v6.activity.login.LoginGatewayActivity;
import zennozo.talletro.cloud.home.R;

public class MyGatewayActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Copied from ContentManageCenter.gwId in initData and used as the key into
     * ContentManageCenter.gwList.
     */
    private String gwid;

    private TextView id;
    private TextView version;
    private TextView updatePwd;
    private TextView timeZone;
    private Button loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gateway);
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
        // Runs each time the screen returns to the front, so this screen's listener is set again
        // on SingleFactory.mcc after screens such as UpdateGatewayPwdActivity have set their own
        // there.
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
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.my_gateway));
        id = (TextView) findViewById(R.id.gateway_id);
        version = (TextView) findViewById(R.id.gateway_version);
        updatePwd = (TextView) findViewById(R.id.change_gateway_pwd);
        timeZone = (TextView) findViewById(R.id.time_zone);
        loginOut = (Button) findViewById(R.id.gateway_login_out);
    }

    private void initData() {
        gwid = ContentManageCenter.gwId;
    }

    private void initEvent() {
        SingleFactory.mcc.setListener(new GwInfomationCallbackListener(handler));
        // With no gateway logged in, the id label shows the not-logged-in text and the button is
        // relabelled to log in. Either way, a tap on the button calls loginGw.
        if (!ContentManageCenter.isGwLogined) {
            id.setText(getString(R.string.not_login));
            loginOut.setText(getString(R.string.login_gateway));
        } else {
            id.setText(gwid);
        }
        // A missing entry for gwid gives an empty version text instead of a null dereference. The
        // cached version shows at once and is refreshed when the 8005 reply arrives after the
        // request below.
        GatewayEntity ge = ContentManageCenter.gwList.get(gwid);
        version.setText(ge != null ? ge.getGwVer() : "");
        SingleFactory.bc.getGwInformation();
    }

    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        updatePwd.setOnClickListener(this);
        timeZone.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_zone:
                // Both sub-screens open only while a gateway is logged in; otherwise the tap does
                // nothing.
                if (ContentManageCenter.isGwLogined) {
                    startActivity(new Intent(MyGatewayActivity.this, TimeZoneActivity.class));
                }
                break;
            case R.id.change_gateway_pwd:
                if (ContentManageCenter.isGwLogined) {
                    startActivity(new Intent(MyGatewayActivity.this, UpdateGatewayPwdActivity.class));
                }
                break;
            case R.id.gateway_login_out:
                loginGw();
                break;
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    private void loginGw() {
        // Clears the shared gateway data before opening the login screen. It then broadcasts the
        // "loginout" action with extra action 1001 to any receivers registered for it, and closes
        // this screen.
        ContentManageCenter.clearGwData();
        startActivity(new Intent(MyGatewayActivity.this, LoginGatewayActivity.class));
        sendBroadcast(new Intent("loginout").putExtra("action", 1001));
        finish();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and the listener's messages are handled there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9199:
                    // Message 9199 carries a String that is shown through showMsg.
                    showMsg((String) msg.obj);
                    break;

                // gateway information received
                case 8005:
                    GatewayEntity ge = ContentManageCenter.gwList.get(gwid);
                    version.setText(ge != null ? ge.getGwVer() : "");
                    break;
            }
            super.handleMessage(msg);
        }
    };

}

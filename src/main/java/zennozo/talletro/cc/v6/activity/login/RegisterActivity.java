/*
 * Runs the registration screen, where two tab buttons switch the phone-registration panel on or
 * off. A link at the bottom opens the agreement screen. A PhoneRegisterView created here receives
 * the country picked under request code 12 and is released when the activity is destroyed.
 */
package zennozo.talletro.cc.v6.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.login.AgreementActivity;
import zennozo.talletro.cc.cateye.view.PhoneRegisterView;
import zennozo.talletro.cloud.home.R;

public class RegisterActivity extends BaseFragmentActivity {

    private TextView tv_reg_agreement;
    private FrameLayout fl_main;
    private LinearLayout ll_register_phone;
    private Button button_phone, button_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(getResources().getString(R.string.login_newer_reg));
        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        ll_register_phone = (LinearLayout) findViewById(R.id.ll_register_phone);
        button_phone = (Button) findViewById(R.id.button_phone);
        button_email = (Button) findViewById(R.id.button_email);
        // The phone tab starts selected, which matches the phone panel being visible.
        button_phone.setSelected(true);
        button_email.setSelected(false);
        tv_reg_agreement = (TextView) findViewById(R.id.tv_reg_agreement);
        // Must exist before onActivityResult or onDestroy use it.
        phoneRegisterView = new PhoneRegisterView(this);
        tabSelectListener();
        setAgreementListener();
    }

    /**
     * 注册下部协议点击监听
     */
    void setAgreementListener() {
        tv_reg_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
            }
        });
    }

    /**
     * 电话或邮箱注册选项切换
     */
    void tabSelectListener() {
        // The selected state of the two buttons mirrors the active tab; the email tab uses
        // INVISIBLE, so the phone panel keeps its space in the layout.
        button_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_phone.setSelected(true);
                button_email.setSelected(false);
                ll_register_phone.setVisibility(View.VISIBLE);
            }
        });

        button_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_phone.setSelected(false);
                button_email.setSelected(true);
                ll_register_phone.setVisibility(View.INVISIBLE);
            }
        });
    }

    PhoneRegisterView phoneRegisterView;

    @Override
    protected void setViewContent() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 12 returns a country; only on RESULT_OK are both its name and number passed
            // to the phone view, and other results are ignored.
            case 12:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    phoneRegisterView.setCountryNum(countryNumber);
                    phoneRegisterView.setCountryName(countryName);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The phone view is released before the base class tears down the activity.
        phoneRegisterView.onDestroy();
        super.onDestroy();
    }
}

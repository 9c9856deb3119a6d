/*
 * Shows one lock user's details as read-only text, taken from the shared ContentManageCenter.user
 * and the device held by SingleFactory.deu. onCreate binds the views, wires the back button and
 * reads both shared objects once. Every onResume then fills the fields from those saved
 * references. Along the way it replaces empty values with a placeholder, turns user type codes
 * into labels, and splits the validity period into a start and an end.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cloud.home.R;

public class ShowTempUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Bound in initView and written only by initEvent, so initView must have run before any
     * resume.
     */
    private EditText etId,etName,etType,etScene,etPwd,etStartDate,etEndDate;
    
    /**
     * Saved once in initData and used only as a gate: initEvent writes nothing unless both this
     * and user are non-null.
     */
    private DeviceEntity deviceEntity;
    private UserInfo user;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_temp_user_info_layout);
        
        // Order matters: initView must set the fields before initEvent dereferences them on the
        // first onResume.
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
        // Runs on every resume, so the fields are rewritten from the saved user each time the
        // screen returns to the foreground.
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
    private void initView(){
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.temp_user_info));
        
        etStartDate = (EditText) findViewById(R.id.start_date);
        etEndDate = (EditText) findViewById(R.id.end_date);
        etPwd = (EditText) findViewById(R.id.user_pwd);
        etId = (EditText) findViewById(R.id.user_id);
        etName = (EditText) findViewById(R.id.user_name);
        etType = (EditText) findViewById(R.id.user_type);
        etScene = (EditText) findViewById(R.id.scene);
    }
    
    private void initData(){
        // Read once per creation; if ContentManageCenter.user is later pointed at another object,
        // this screen keeps showing the one captured here.
        user = ContentManageCenter.user;
        deviceEntity = SingleFactory.deu.getDeviceEntity();
    }
    
    private void initEvent(){
        if (deviceEntity != null && user != null) {
            
            
            etId.setText(user.getUuid());
            
            String name = user.getUsername();
            etName.setText(WlDebugUtil.isEmptyString(name)?getString(R.string.info_undefined):name);
            
            String pwd = user.getPassword();
            // An empty or missing password is shown as the fingerprint_or_rf label rather than
            // left blank.
            pwd =WlDebugUtil.isEmptyString(pwd)?getString(R.string.fingerprint_or_rf):pwd;
            etPwd.setText(WlDebugUtil.isEmptyString(pwd)?getString(R.string.info_undefined):pwd);
            
            String type = user.getUserType();
            // Each pattern lists both the one-digit and two-digit form of a code, so "1" and "01"
            // both give the normal user label. A non-empty code matching none of them is shown as
            // it is.
            if (RegexUtils.isValid("0|00", type)) {
                type = getString(R.string.user_manager);
            } else if (RegexUtils.isValid("1|01", type)) {
                type = getString(R.string.user_normal_user);
            } else if (RegexUtils.isValid("2|02", type)) {
                type = getString(R.string.user_temp_user);
            }
            etType.setText(WlDebugUtil.isEmptyString(type)?getString(R.string.info_undefined):type);
            
            
            String sceneid = user.getSceneId();
            etScene.setText(WlDebugUtil.isEmptyString(sceneid)?getString(R.string.info_undefined):sceneid);
            
            
            if (!WlDebugUtil.isEmptyString(user.getPeroid())) { // period is "start#end"
                // String.split drops trailing empty pieces. So "A#B" fills start A and end B, "A"
                // fills start A and puts the max_count label in end, and "#" yields an empty
                // array, which puts max_count in both.
                String[] dates  = user.getPeroid().split("#");
                if (dates != null && dates.length >= 1) {
                    etStartDate.setText(dates[0]);
                } else {
                    etStartDate.setText(getString(R.string.max_count));
                }
                
                if (dates != null && dates.length >= 2) {
                    etEndDate.setText(dates[1]);
                } else {
                    etEndDate.setText(getString(R.string.max_count));
                }
            } 
        }
    }
    private void initListener(){
        // The back button in the title bar just closes this screen; it sends no result back.
        findViewById(R.id.titlebar_back).setOnClickListener(this);     
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
            break;
        }
    }
    
    
    
}

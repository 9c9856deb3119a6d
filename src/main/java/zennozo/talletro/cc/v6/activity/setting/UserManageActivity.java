/*
 * Lists a lock device's users in three lists (manager, normal, temp) built from the shared map
 * ContentManageCenter.users. Each resume hands this activity's handler to SingleFactory.mcc and
 * binds the adapters. It then shows whatever map is already cached and asks SingleFactory.bc for a
 * fresh list. Message 8006 on the handler re-reads the map and queues 8005, which resizes the
 * three ListViews. A result for request 3 with result code 31 replaces the edited user at its old
 * position. Pending handler work is cleared in onPause, onStop and onDestroy.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.cloudhome.task.m.imp.UserManagerCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.UserUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.UserManageAdapter;
import zennozo.talletro.cloud.home.R;

public class UserManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Owned by this activity. parseUserList refills them, setSceneUpdate edits them in place, and
     * notifyChangedAdapter passes them to the adapters.
     */
    private List<UserInfo>  managerList = new ArrayList<UserInfo>() , normalList = new ArrayList<UserInfo>(), tempList = new ArrayList<UserInfo>();

    /**
     * initData builds all three with the same device id and list position; each shows one of the
     * lists above.
     */
    private UserManageAdapter mAdapter,nAdapter,tAdapter;
    private ListView managerUserListV,normalUserListV,tempUserListV;
    private Button addTempManagerPwd;
    private TextView txIsTempPwdPermit;
    private ImageView imgIsTempPwdPermit;
    
    /**
     * Taken from SingleFactory.deu in initData, which dereferences it directly, so a device entity
     * must be set before this screen is created.
     */
    protected DeviceEntity dwe;

    /**
     * Created on the looper of the thread running field initialisation, the main thread for an
     * activity. That thread must be the one whose looper runs the messages that update views.
     */
    private Handler handler = new Handler(Looper.myLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A finished user list: the map is re-read first, then the resize is queued.
                case 8006:
                    parseUserList();
                    // Removing any pending 8005 before sending one merges repeated triggers into a
                    // single resize. It runs after the current message returns.
                    this.removeMessages(8005);
                    this.sendEmptyMessageDelayed(8005, 0);
                    break;
                case 9199:
                    // msg.obj is cast straight to String, so the sender must put a String there.
                    showMsg((String) msg.obj);
                    break;
                case 901:
                    timerRefreshAdapter();
                    break;
                case 8005:
                    // Sizes each ListView to its list through ViewUtils.updateListLayout.
                    ViewUtils.updateListLayout(managerUserListV, managerList, mAdapter);
                    ViewUtils.updateListLayout(normalUserListV, normalList, nAdapter);
                    ViewUtils.updateListLayout(tempUserListV, tempList, tAdapter);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private AbsBaseAdapter.INotifyCompletedListener listener = new AbsBaseAdapter.INotifyCompletedListener(){

        @Override
        public void onCompleted() {
        }
        
    };
    
    /**
     * item观察者
     */
    private View.OnLayoutChangeListener mOnLayoutChange = new View.OnLayoutChangeListener(){

        // Re-runs updateListLayout for the manager list whenever that ListView is laid out again.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            SingleFactory.mm.printWarnLog("adapter life cycle onLayoutChange");
            ViewUtils.updateListLayout(managerUserListV, managerList, mAdapter);
        }
    };
    
    private View.OnLayoutChangeListener nOnLayoutChange = new View.OnLayoutChangeListener(){

        // Same as the manager listener, for the normal users list.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            SingleFactory.mm.printWarnLog("adapter life cycle onLayoutChange");
            ViewUtils.updateListLayout(normalUserListV, normalList, nAdapter);
        }
    };
 
    private View.OnLayoutChangeListener tOnLayoutChange = new View.OnLayoutChangeListener(){

        // Same as the manager listener, for the temp users list.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            SingleFactory.mm.printWarnLog("adapter life cycle onLayoutChange");
            ViewUtils.updateListLayout(tempUserListV, tempList, tAdapter);
        }
    };
    
    
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_device_user_manager);
        
        // initView must come first: initListener uses addTempManagerPwd and imgIsTempPwdPermit,
        // and initData's adapters are needed by initEvent on the first onResume.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onStart() {
        
        super.onStart();
    }
    @Override
    protected void onStop() {
        // Drops a queued list result so that no parse happens while the screen is not visible.
        handler.removeMessages(8006);
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        initEvent();   
    }


    @Override
    protected void onPause() {
        
        super.onPause();
        // Cancels the 3-second 901 message that initEvent queues on each resume.
        handler.removeMessages(901);
    }

    @Override
    protected void onDestroy() {
        
        // The null token clears everything, including the 120-second dialog dismiss posted by
        // parseUserList.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initView() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.user_manage));
        managerUserListV = (ListView) findViewById(R.id.user_manager_list);
        normalUserListV = (ListView) findViewById(R.id.user_normal_list);
        tempUserListV = (ListView) findViewById(R.id.user_temp_list);
        addTempManagerPwd = (Button) findViewById(R.id.btn_add_temp_manager_pwd);
        
        txIsTempPwdPermit = (TextView) findViewById(R.id.is_temp_pwd_permit_text);
        imgIsTempPwdPermit = (ImageView) findViewById(R.id.is_temp_pwd_permit_img);

    }
    
    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        addTempManagerPwd.setOnClickListener(this);
        imgIsTempPwdPermit.setOnClickListener(this);
    }

    
    private void initData() {
        dwe = SingleFactory.deu.getDeviceEntity();
                
        // All three adapters get the same device id and list position; only the manager adapter is
        // given the completion listener below.
        mAdapter = new UserManageAdapter(this, dwe.getDeviceId(), dwe.getDeviceListPosition());
        nAdapter = new UserManageAdapter(this, dwe.getDeviceId(), dwe.getDeviceListPosition());
        tAdapter = new UserManageAdapter(this, dwe.getDeviceId(), dwe.getDeviceListPosition());
        mAdapter.setListener(listener);
    }
    private void initEvent() {
        // Runs on every resume, handing a fresh UserManagerCallbackListener built on this handler
        // to SingleFactory.mcc.
        SingleFactory.mcc.setListener(new UserManagerCallbackListener(handler));

        
        // Only device types for which getLockBg returns true get the temp manager password button.
        if(dwe != null && DeviceTypeUtil.getInstance().getLockBg(dwe.getDeviceType())){
            addTempManagerPwd.setVisibility(View.VISIBLE);
        }else{
            addTempManagerPwd.setVisibility(View.GONE);
        }

        managerUserListV.setAdapter(mAdapter);
        normalUserListV.setAdapter(nAdapter);
        tempUserListV.setAdapter(tAdapter);

        // Re-added on every resume; View does not add a listener it already holds, so these do not
        // stack.
        managerUserListV.addOnLayoutChangeListener(mOnLayoutChange);
        normalUserListV.addOnLayoutChangeListener(nOnLayoutChange);
        tempUserListV.addOnLayoutChangeListener(tOnLayoutChange);

        // The cached map is shown at once. The loading dialog appears only when nothing is cached
        // yet, and a fresh list is always requested.
        parseUserList();
        if(WlDebugUtil.isEmptyMap(ContentManageCenter.users)){
            showBaseDialog(getString(R.string.getting_user_information));
        }
        SingleFactory.bc.getUserList();

        // A permit flag of "00" asks for the text view rather than the image; switchTempUserBtn
        // may still override this.
        switchTempUserBtn("00".equals(dwe.getIsTempPwdPermit()));

        handler.removeMessages(901);
        handler.sendEmptyMessageDelayed(901, 3000L);
    }
    
    
    private void parseUserList(){
        // Logs a line number read from the current thread's stack, as a trace of where this parse
        // was triggered from.
        int line = Thread.currentThread().getStackTrace()[3].getLineNumber();
        LogManager.getLogger().e("parseUserList",line+"-->parseUserList");
        Map<String, List<UserInfo>> map =  ContentManageCenter.users;
        // With no data yet, a dismiss of the loading dialog is posted for 120000 ms (two minutes)
        // and the lists are left as they were. Every call that finds the map empty posts one more
        // such runnable.
        if(map == null || map.isEmpty()){
            
            handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    dismissBaseDialog();
                }
                
            }, 120000L);
            
            return;
        }else{
            dismissBaseDialog();
        }
        
        managerList.clear();
        // The map is known to be non-empty here, so each lookup is just map.get. The map must
        // contain the "manager", "normal" and "temp" keys, since addAll of a null list throws.
        List<UserInfo> mUserlist = map != null && map.size() > 0 ? map.get("manager") : null;
        managerList.addAll(mUserlist);

        normalList.clear();
        List<UserInfo> nUserlist = map != null && map.size() > 0 ? map.get("normal") : null;
        normalList.addAll(nUserlist);

        tempList.clear();
        List<UserInfo> tUserlist = map != null && map.size() > 0 ? map.get("temp") : null;
        tempList.addAll(tUserlist);
        
        // Runs only after all three lists have been refilled, so the adapters never see a
        // half-built set.
        notifyChangedAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_temp_pwd_permit_img:
                // Opens the add-temp-user screen (request 2) unless the device's permit flag is
                // the string "true".
                if(dwe != null && !"true".equals(dwe.getIsTempPwdPermit())){
                    startActivityForResult(new Intent(this,AddTempUserActivity.class).putExtra("device", dwe), 2);
                }
                break;
            case R.id.btn_add_temp_manager_pwd://添加授权临时管理密码
                // Request 1; its result is only logged by onActivityResult.
                startActivityForResult(new Intent(this,AddTempManagerPwdActivity.class).putExtra("device", dwe), 1);
                break;
                
            case R.id.titlebar_back:
                finish();
                break;
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.getLogger().i(Utils.logPlug(), "requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only request 3 with result code 31 changes state here; results for requests 1 and 2 are
        // just logged.
        if((requestCode == 3) && (resultCode == 31)){
            setSceneUpdate(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void  switchTempUserBtn(boolean isShowText){
        // Device types for which getLockBg is true always show the image, even when the flag was
        // "00". Otherwise true shows the text and false shows the image.
        isShowText = (dwe != null && DeviceTypeUtil.getInstance().getLockBg(dwe.getDeviceType())) ? false : isShowText;
        if(isShowText){
            txIsTempPwdPermit.setVisibility(View.VISIBLE);
            imgIsTempPwdPermit.setVisibility(View.GONE);
        }else{
            txIsTempPwdPermit.setVisibility(View.GONE);
            imgIsTempPwdPermit.setVisibility(View.VISIBLE);
        }
        
    }
    
    private void timerRefreshAdapter(){
    }
    
    private void notifyChangedAdapter(){
        // Passes each list to its adapter and refreshes it, so edits to the lists show up.
        mAdapter.setUserlist(managerList);
        mAdapter.notifyDataSetChanged();
        nAdapter.setUserlist(normalList);
        nAdapter.notifyDataSetChanged();
        tAdapter.setUserlist(tempList);
        tAdapter.notifyDataSetChanged();
    }    
    
    private void setSceneUpdate(Intent data){
        if(data != null){
            Bundle bundle = data.getExtras();
            UserInfo info = (UserInfo) bundle.get("user");
            Map<String, SceneInfo> sceneM = ContentManageCenter.scenes;
            if(info != null && sceneM != null){
                // Scenes are keyed as "scene" plus the id: scene id 5 looks up "scene5". If it is
                // missing, the user keeps the scene name it came with.
                SceneInfo scene = sceneM.get("scene"+info.getSceneId());
                info.setSceneName(scene != null ? scene.getName() : info.getSceneName());

                // Only the exact two-digit codes match here. A user found by getIndex is replaced
                // at the same index, keeping the order; an index below 0 leaves the list
                // unchanged. Temp users ("02") are not replaced, but the adapters are still
                // refreshed.
                if("00".equals(info.getUserType())){
                    int i = new UserUtils().getIndex(managerList, info);
                    if(i >= 0){
                        managerList.remove(i);
                        managerList.add(i, info);
                    }
                }else if("01".equals(info.getUserType())){
                    int i = new UserUtils().getIndex(normalList, info);
                    if(i >= 0){
                        normalList.remove(i);
                        normalList.add(i, info);
                    }
                }else if("02".equals(info.getUserType())){
                    //临时
                }
                notifyChangedAdapter();
            }
        }
    }
    
    
}

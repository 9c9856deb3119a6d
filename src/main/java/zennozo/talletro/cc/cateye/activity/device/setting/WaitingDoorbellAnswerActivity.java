package zennozo.talletro.cc.cateye.activity.device.setting;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.dao.CateyePushDao;
import zennozo.talletro.cc.cateye.support.database.DBManager;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.CameraUtil;
import zennozo.talletro.cc.cateye.utils.CateyeManager;
import zennozo.talletro.cc.cateye.utils.permission.PermissionFail;
import zennozo.talletro.cc.cateye.utils.permission.PermissionHelper;
import zennozo.talletro.cc.cateye.utils.permission.PermissionSucceed;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.v6.activity.video.LockPlayVideoActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Incoming doorbell call screen. It rings until the user answers or refuses, or until 30 seconds
 * pass, and it records the outcome in T_CATEYE.
 */
public class WaitingDoorbellAnswerActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private static final String TAG = "waitingActivity";
    private ImageView ivCateyeWaitingAnswer;
    private ImageView ivRefuseCall;
    private ImageView ivReceiveCall;
    private boolean overtimeFlag = true;
    private static final String IS_OVERTIME = "isOverTime";
    private static final String IS_RECEIVED = "isReceived";
    private static final String IS_REFUSED = "isRefused";
    private String cateyeId = null;
    private String pushJson = null;
    List<DeviceEntity> cateyeList = new ArrayList<DeviceEntity>();
    CateyePushEntity cateyePushEntity = null;
    CateyeManager cateyeManager = CateyeManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_answer);
        // Turns the screen on and dismisses the keyguard so the call shows even when the device is
        // locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
        initView();
        initListener();
        initData();
    }


    private void initView() {
        ivCateyeWaitingAnswer = (ImageView) findViewById(R.id.iv_cateye_waiting_answer);
        ivRefuseCall = (ImageView) findViewById(R.id.iv_refuse_call);
        ivReceiveCall = (ImageView) findViewById(R.id.iv_receive_call);
    }

    private void initListener() {
        ivReceiveCall.setOnClickListener(this);
        ivRefuseCall.setOnClickListener(this);
    }

    /**
     * Also posts message 1 with a 30 second delay. That message acts as the timeout that stops the
     * ringing.
     */
    private void initData() {
        cateyePushEntity = (CateyePushEntity) getIntent().getSerializableExtra("cateyeObj");
        pushJson = getIntent().getStringExtra("pushJson");
        cateyeId = getIntent().getStringExtra("cateyeId");
        LogManager.getLogger().i(TAG, "cateyeId = " + cateyeId);
        LogManager.getLogger().i(TAG, "pushJson = " + pushJson);

        // The listener must be set before the list is requested, so the device list callback
        // reaches this screen.
        cateyeManager.setDataBackListener(wlCameraDataHandler);
        cateyeManager.getDeviceList(ICamGlobal.getInstance().getUserInfo().getAuth());

        // The ringtone starts only after storage permission is granted. If permission is refused,
        // there is no sound.
        PermissionHelper.with(this)
                .requestCode(18)
                .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

        // 如果30秒后未接听电话，则判定为超时，停止闹铃
        myHandler.sendEmptyMessageDelayed(1, 30000);
    }

    private CateyeManager.DataBackListener wlCameraDataHandler = new CateyeManager.DataBackListener() {

        @Override
        public void onUserLogin() {
            LogManager.getLogger().i("Talletro iCam:", "UserLogin success");
        }

        @Override
        public void onDeviceListBack(String data) {
            LogManager.getLogger().e("onDeviceListBack", data);
            // A null parse result returns early, which leaves cateyeList as it was.
            list = CameraUtil.monitorWLjsonArrayToList(data);
            if (list == null)
                return;
            for (int i = 0; i < list.size(); i++) {
                // Keeps every entry whose device id equals the pushed cateyeId and sends each one
                // a wake request.
                if (list.get(i).getDevice().getDeviceId().equals(cateyeId)) {
                    cateyeList.add(list.get(i));
                    cateyeManager.sendWakeRequest(list.get(i).getDevice().getDeviceId(), ICamGlobal.getInstance().getUserInfo().getAuth());
                }
            }
        }

        @Override
        public void onDeviceDeleted(String data) {
            // Each refetch goes through onDeviceListBack, which appends matches without clearing
            // cateyeList.
            cateyeManager.getDeviceList(ICamGlobal.getInstance().getUserInfo().getAuth());
        }
    };

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows msg.obj as text, so the sender must put a String there.
                case 9199:
                    showMsg((String) msg.obj);
                    break;
                // This is the 30 second timeout posted in initData.
                case 1:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }
                    // Answering or refusing clears the flag, so after a user choice the timeout
                    // records nothing.
                    if (overtimeFlag) {
                        savePushInfoToDB(IS_OVERTIME);
                    }
                    // Drops any other pending timeout before finishing.
                    myHandler.removeMessages(1);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_receive_call) {
            // The flag is cleared first so a pending timeout does not also log this call as
            // overtime.
            overtimeFlag = false;
            savePushInfoToDB(IS_RECEIVED);
            Intent it = new Intent();
            // Uses the first matching device. The list is filled asynchronously by
            // onDeviceListBack.
            it.putExtra("device", cateyeList.get(0).getDevice());
            it.setClass(this, LockPlayVideoActivity.class);
            // mMediaPlayer stays null until the permission grant starts the alarm.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            startActivity(it);
            finish();
        } else if (id == R.id.iv_refuse_call) {
            // 如果点击拒绝，则停止闹铃，保存到数据库
            overtimeFlag = false;
            savePushInfoToDB(IS_REFUSED);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            finish();
        }
    }

    /**
     * 设置允许将门铃闹钟设为响铃权限的回调函数
     *
     */
    @PermissionSucceed(requestCode = 18)
    private void getReadPermission(){
        startAlarm();
    }

    @PermissionFail(requestCode = 18)
    private void failGetReadPermission(){
        CustomToast.show(this,getString(R.string.unable_to_get_system_ringtone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogManager.getLogger().e("requestcode", "" + requestCode);
        // Forwards the real requestCode, so only handlers annotated with it run.
        PermissionHelper.requestPermissionsResult(this,requestCode,permissions);
    }

    MediaPlayer mMediaPlayer;

    private void startAlarm() {

        // Plays the default ringtone on a loop until stop() is called by a user choice or the
        // timeout.
        mMediaPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
        mMediaPlayer.setLooping(true);
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    private Uri getSystemDefultRingtoneUri() {
        // 铃声
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Status is one of the IS_* constants. The table is created on demand before each insert.
     */
    private void savePushInfoToDB(String cmd) {
        CateyePushDao cateyePushDao = CateyePushDao.getInstance();
        createTableCateyePush(DBManager.getInstance().getDatabase());
        cateyePushEntity.setStatus(cmd);
        cateyePushDao.insert(cateyePushEntity);
    }

    private void createTableCateyePush(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every save without failing once the table exists.
        String sql = "create table if not exists T_CATEYE(T_CATYEY_PICURI varchar(32), T_CATYEY_INDEX varchar(32), T_CATYEY_ACCOUNT varchar(32), T_CATYEY_CMD varchar(32), T_CATYEY_STATUS varchar(32), T_CATYEY_TIME varchar(32))";
        db.execSQL(sql);
    }

    List<DeviceEntity> list;
}

/*
 * Shows one device's messages for a chosen day, filtered into status, bell or alarm categories.
 * Each resume runs initEvent, which resets the screen and writes the query settings into the
 * static fields of ContentManageCenter. It also registers a MessageTaskResultListener tied to this
 * handler and itemDatas, then calls refreshData, which asks SingleFactory.bc for records from
 * midnight of the selected day up to searchTime. Results come back to the handler as what 6114 and
 * pass through parseV6, which appends the device's entries to msgs and pushes them to the adapter.
 * After each load, lastTime holds the time of the last loaded entry and becomes the end of the
 * next request on swipe refresh or pull-up.
 */
package zennozo.talletro.cc.v6.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.cloudhome.common.view.CustomDatePicker;
import com.talletro.cloudhome.task.h.imp.MessageTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.GetRecordsCameraEntity;
import com.talletro.gs.entity.GetRecordsEntity;
import com.talletro.gs.factory.SingleFactory;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.album.AlbumPicActivity;
import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.MessageUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.MessageAdapter;
import zennozo.talletro.cc.v6.activity.video.PlayVideoActivity;
import zennozo.talletro.cloud.home.R;

public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * In onClick each of these toggles checks itself and unchecks the other two, so they behave as
     * a single choice.
     */
    private ToggleButton status, bell, alarm; // 消息状态按钮开、关锁
    private ImageButton calendar; // 消息日期日历
    private TextView date; // 选择日期
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lv;
    private MessageAdapter adapter;
    private CustomDatePicker customDatePicker1;

    /**
     * Holds the entries shown by the adapter; parseV6 may swap it for another list object, so
     * always read it through the field.
     */
    private List<MessageEntity> msgs = new ArrayList<MessageEntity>();
    /**
     * The same map object is handed to both MessageTaskResultListener and MessageAdapter, so both
     * share its contents.
     */
    private Map<Integer, Object[]> itemDatas = new HashMap<Integer, Object[]>();
    private DeviceEntity dwe;
    private int position = 0;
    /**
     * When false, initEvent stops after re-registering the listener, so the current list survives
     * the resume; onActivityResult sets it from the returned intent.
     */
    private boolean isUpdateDate = true;
    /**
     * Blocks a second date picker while one is open; the picker's handle and canel callbacks reset
     * it.
     */
    private boolean isReClick = false;
    /**
     * Key used in parseV6 to pick one category list out of MessageUtils.getMsgCategoryList.
     */
    private String msgType = "status";
    /**
     * Epoch milliseconds of the last loaded entry, or searchTime when none parses; 0 means nothing
     * has been loaded yet.
     */
    private long lastTime;// 最后一条信息

    /**
     * Touch positions in pixels from ACTION_DOWN and ACTION_UP, compared in pullUp.
     */
    private int downY;
    private int upY;
    /**
     * Passed to MessageUtils when categorising records; onClick and initEvent set it to "0", "1"
     * or "9".
     */
    private String flag = "0";// 1--doorbell消息 0--其他消息
    /**
     * When true, the next parseV6 clears msgs before appending, so a new date or filter replaces
     * the list instead of extending it.
     */
    private boolean isNewDate = false;

    private DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String selectedTimeStr;// 选中日期 用yy-MM-dd 23:59:59规范格式保存 用于搜索
    /**
     * End of the query window in epoch milliseconds; any value of 0 or less is replaced by the
     * current time in refreshData.
     */
    private long searchTime;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 6114:
                    swipeRefreshLayout.setRefreshing(false);
                    Object entity = msg.obj;
                    // Result of a record request; the spinner is stopped first because parseV6
                    // does not stop it on the null path.
                    parseV6(entity);
                    break;
                case 6189:
                    lastTime = getLastMsgTime();
                    // msg.obj must be a Boolean here; a null or other type fails the unboxing
                    // cast.
                    isNewDate = (boolean) msg.obj;
                    break;
                case 9199:
                    showMsg((String) msg.obj);
                    break;
                case 6185:
                    // Hides the given view only when arg1 is 0; arg1 of 1 is accepted and ignored.
                    if (msg.obj != null && msg.obj instanceof View && msg.arg1 == 0) {
                        ViewUtils.setVisibility(false, (View) msg.obj);
                    } else if (msg.obj != null && msg.obj instanceof View && msg.arg1 == 1) { // 没有对讲历史记录
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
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
        // Runs on every resume, including a return from the video or picture screen, so the list
        // reloads unless isUpdateDate was cleared.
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
        // Switches on resultCode, not requestCode; 0 equals Activity.RESULT_CANCELED, which is
        // also the result when the opened screen is closed without setting one.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    position = data.getIntExtra("position", 0);
                    isUpdateDate = data.getBooleanExtra("isUpdateDate", true);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.main_info));
        status = (ToggleButton) findViewById(R.id.msg_status);
        bell = (ToggleButton) findViewById(R.id.msg_bell);
        alarm = (ToggleButton) findViewById(R.id.msg_alarm);
        calendar = (ImageButton) findViewById(R.id.msg_calendar);
        date = (TextView) findViewById(R.id.msg_date);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.msg_swiperefresh);
        lv = (ListView) findViewById(R.id.msg_content);
        // Built here so customDatePicker1 exists before any calendar click reaches setDate.
        initDatePicker(date);
    }

    /**
     * 方法描述： 初始化数据
     */
    private void initData() {
        // Needs a "device" extra; dwe is used without a null check in most later methods.
        dwe = (DeviceEntity) getIntent().getExtras().get("device"); // 获取设备实体
    }

    /**
     * 方法描述： 初始化事件
     */
    private void initEvent() {
        removeUnReadMsgCount();
        // Re-registered each resume on the shared SingleFactory.bc so results reach this
        // activity's handler.
        SingleFactory.bc.setListener(new MessageTaskResultListener(this, handler, itemDatas));
        if (!isUpdateDate) {
            return;
        }
        msgs.clear();
        this.initButton();
        adapter = new MessageAdapter();
        adapter.setItemDatas(itemDatas);
        lv.setAdapter(adapter);
        // Calendar.MONTH is zero-based, so 1 is added; month 2 from the calendar becomes 3 and
        // shows as "03".
        GregorianCalendar d = new GregorianCalendar();
        year = d.get(Calendar.YEAR);
        month = d.get(Calendar.MONTH) + 1;
        day = d.get(Calendar.DAY_OF_MONTH);
        date.setText(df.format(month) + getString(R.string.month) + df.format(day) + getString(R.string.day));
        // Unlike setDateInitData, this uses the current moment, not 23:59:59.
        selectedTimeStr = df2.format(new Date());
        // Zero makes refreshData query up to the current time.
        searchTime = 0;
        // Default query settings for status messages; camera devices override them just below.
        ContentManageCenter.msgDataType = "2";
        ContentManageCenter.msgCmd = "501";
        ContentManageCenter.msgAlarmCode = "";
        if (DeviceTypeUtil.getInstance().getCamera(dwe.getDeviceType())) { // 猫眼设备
            String actType = getIntent().getStringExtra("actType");
            ContentManageCenter.msgDataType = "1";
            ContentManageCenter.msgCmd = "";
            // Opened for bell or alarm messages, the screen hides all three toggles and stays
            // locked to that one category.
            if (RegexUtils.isValid("bell", actType)) {// 门铃消息 点击门铃铃铛消息 0104021 alarm
                flag = "1";
                msgType = "bell";
                ContentManageCenter.msgAlarmCode = "0104021";
                bell.setChecked(true);
                ViewUtils.setVisibility(false, status, bell, alarm);
            } else if (RegexUtils.isValid("alarm", actType)) {// alarm消息
                if (DeviceTypeUtil.getInstance().getCameraGuardian(dwe.getDeviceType())) {
                    ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.visitor));
                }
                flag = "9";
                msgType = "alarm";
                ContentManageCenter.msgAlarmCode = "";
                alarm.setChecked(true);
                ViewUtils.setVisibility(false, status, bell, alarm);
            }
        }
        refreshData();
    }

    /**
     * 方法描述： 初始化监听
     */
    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        status.setOnClickListener(this);
        bell.setOnClickListener(this);
        alarm.setOnClickListener(this);
        calendar.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_status:
                flag = "0";
                ContentManageCenter.msgDataType = "2";
                ContentManageCenter.msgCmd = "501";
                ContentManageCenter.msgAlarmCode = "";
                msgType = "status";
                alarm.setChecked(false);
                bell.setChecked(false);
                status.setChecked(true);
                this.setDateInitData(date);
                break;
            case R.id.msg_bell:
                flag = "1";
                ContentManageCenter.msgDataType = "1";
                ContentManageCenter.msgCmd = "500";
                // The camera branch below clears cmd and alarm code again, so for cameras only the
                // data type "1" stays in effect.
                ContentManageCenter.msgAlarmCode = "0103061"; // 改为0103061 门铃消息
                // 0104021
                // 表门铃，
                // 0103061为主动看一次门铃信息
                if (DeviceTypeUtil.getInstance().getCamera(dwe.getDeviceType())) { // 猫眼设备
                    ContentManageCenter.msgCmd = "";
                    ContentManageCenter.msgAlarmCode = "";
                }
                msgType = "bell";
                bell.setChecked(true);
                alarm.setChecked(false);
                status.setChecked(false);
                this.setDateInitData(date);
                break;
            case R.id.msg_alarm:
                flag = "9";
                ContentManageCenter.msgDataType = "1";
                ContentManageCenter.msgCmd = "500";
                ContentManageCenter.msgAlarmCode = ""; // alarm查所有警报类型消息
                if (DeviceTypeUtil.getInstance().getCamera(dwe.getDeviceType())) { // 猫眼设备
                    ContentManageCenter.msgCmd = "";
                    ContentManageCenter.msgAlarmCode = "";
                }
                msgType = "alarm";
                alarm.setChecked(true);
                bell.setChecked(false);
                status.setChecked(false);
                this.setDateInitData(date);
                break;
            case R.id.msg_calendar:
                setDate();
                break;
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Continues from the last loaded entry when one exists; otherwise it repeats the current
        // window.
        searchTime = lastTime == 0 ? searchTime : lastTime;
        refreshData();
    }

    private void pullUp() {
        // Fires when the finger moved up more than 500 px while the last row is visible; down at
        // 1400 and up at 800 gives -600, which qualifies.
        if ((upY - downY) < -500 && lv.getLastVisiblePosition() == adapter.getCount() - 1) {
            searchTime = lastTime == 0 ? searchTime : lastTime;
            swipeRefreshLayout.setRefreshing(true);
            this.refreshData();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overriding dispatchTouchEvent sees every touch on the screen before child views do; the
        // event is always passed on unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upY = (int) event.getY();
            this.pullUp();
            LogManager.getLogger().i(Utils.logPlug(), "distance:" + (upY - downY));
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 方法描述： 刷新数据
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        // Window runs from 00:00:00 of the selected day to searchTime.
        searchTime = searchTime <= 0 ? new Date().getTime() : searchTime;
        SingleFactory.bc.getDeviceMsgList(defaultStartTime(), searchTime);
    }

    /**
     * 方法描述： 获取最后一条信息时间
     */
    private long getLastMsgTime() {
        // Parses the createDate of the last entry with df2; an empty list, empty date or parse
        // failure falls back to searchTime.
        long lastTime;
        if (null != msgs && !msgs.isEmpty()) {
            String time = msgs.get(msgs.size() - 1).getCreateDate();
            if (!StringUtil.isNullOrEmpty(time)) {
                try {
                    lastTime = df2.parse(time).getTime();
                    return lastTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        lastTime = searchTime;
        return lastTime;
    }

    /**
     * 方法描述： 获取选中时间
     */
    private long getSelectedTime() {
        // Returns 0 when selectedTimeStr does not match df2; refreshData then treats the window
        // end as now.
        long selectedTime = 0;
        try {
            selectedTime = df2.parse(selectedTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return selectedTime;
    }

    /**
     * 方法描述： 获取选中时间
     */
    private long getSelectedTime(String date) {
        long selectedTime = 0;
        try {
            selectedTime = df2.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return selectedTime;
    }

    /**
     * 方法描述： 解析V6
     */
    private void parseV6(Object obj) {
        if (null == obj) {
            // No result: a notice appears only if nothing is shown yet, so a failed page fetch
            // keeps earlier entries silently.
            if (null != msgs && msgs.isEmpty()) {
                CustomToast.show(this, getString(R.string.can_not_record));
            }
        } else {
            if (isNewDate) {
                isNewDate = false;
                msgs.clear();
            }
            if (obj != null && obj instanceof GetRecordsEntity) {
                GetRecordsEntity gre = (GetRecordsEntity) obj;
                if (gre.getData() != null && gre.getData().getRecordList() != null && gre.getData().getRecordList().size() > 0) {
                    // The date part of selectedTimeStr ("yyyy-MM-dd" before the space) and flag go
                    // to MessageUtils, which groups records by device type.
                    Map<String, List<MessageEntity>> ms = MessageUtils.getDeviceCategoryMapV6(gre, selectedTimeStr.split(" ")[0], flag);
                    List<MessageEntity> ls = ms.get(dwe.getDeviceType());
                    // Falls back to the "Other" group when the map has no entry for this device's
                    // type.
                    if (ls == null) {
                        ls = ms.get("Other");
                    }
                    if (!WlDebugUtil.isEmptyCollection(ls)) {
                        this.msgs.addAll(ls);
                    }
                } else if (null != msgs && msgs.isEmpty()) {
                    CustomToast.show(this, getString(R.string.can_not_record));
                }

            } else if (obj != null && obj instanceof GetRecordsCameraEntity) {
                GetRecordsCameraEntity gre = (GetRecordsCameraEntity) obj;
                if (gre.getData() != null && gre.getData().getRecordList() != null && gre.getData().getRecordList().size() > 0) {
                    Map<String, List<MessageEntity>> ms = MessageUtils.getCameraDeviceCategoryMapV6(gre, selectedTimeStr.split(" ")[0], flag);
                    List<MessageEntity> ls = ms.get(dwe.getDeviceType());
                    if (ls == null) {
                        ls = ms.get("Other");
                    }
                    if (!WlDebugUtil.isEmptyCollection(ls)) {
                        this.msgs.addAll(ls);
                    }
                } else if (null != msgs && msgs.isEmpty()) {
                    CustomToast.show(this, getString(R.string.can_not_record));
                }
            }
            // Taken before the category filter below, so paging follows the last appended entry
            // even if the filter drops it.
            lastTime = getLastMsgTime();

            // Replaces msgs with the list for msgType from the category map; a missing key gives
            // null, which the next line turns into an empty list.
            msgs = msgs != null ? (List) MessageUtils.getMsgCategoryList(msgs, dwe.getDeviceType()).get(msgType) : msgs;
            msgs = msgs == null ? new ArrayList<MessageEntity>() : msgs;
            adapter.setList(msgs);
            adapter.setDevice(dwe);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 方法描述： 设置日期
     */
    private void setDate() {
        // Ignores taps while the picker is already open.
        if (!isReClick) {
            isReClick = true;
            // Picker opens on the current selection, with month and day padded to two digits.
            customDatePicker1.show(df.format(year) + "-" + df.format(month) + "-" + df.format(day));
        }
    }

    /**
     * 方法描述： 设置日期初始数据
     */
    private void setDateInitData(TextView view) {
        // End of the selected day; month 3 and day 7 give "-03-07 23:59:59" after the year, which
        // is not padded.
        selectedTimeStr = year + "-" + df.format(month) + "-" + df.format(day) + " 23:59:59"; // 采用
        // yy-MM-dd
        // 23:59:59规范
        searchTime = getSelectedTime();
        view.setText(String.format(getString(R.string.short_date), df.format(month), df.format(day)));
        // Marks the next result as a replacement and empties the list at once so old rows
        // disappear before the reload.
        isNewDate = true;
        msgs.clear();
        refreshData();
    }

    private void initDatePicker(final TextView view) {
        // Callback text is split at the space, then at "-", giving year, month and day as numbers;
        // a text in another format fails parsing.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                isReClick = false;
                String[] dateArr = time.split(" ")[0].split("-");
                year = Integer.parseInt(dateArr[0]);
                month = Integer.parseInt(dateArr[1]);
                day = Integer.parseInt(dateArr[2]);
                setDateInitData(view);
            }

            @Override
            public void canel() {
                isReClick = false;
            }
        }, "1970-01-01 00:00:00", "2900-12-31 23:59:59");// 初始化日期格式请用：yyyy-MM-dd HH:mm:ss，否则不能正常运行
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 方法描述： 初始化按钮，判断门锁显示类型
     */
    private void initButton() {

        // Missing device gives an empty type string instead of a null passed to getLockBg.
        String devType = dwe == null ? "" : dwe.getDeviceType();

        if (DeviceTypeUtil.getInstance().getLockBg(devType)) { // 如果为门锁，隐藏门铃键
            bell.setVisibility(View.GONE);
        } else {
            bell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A video path wins over a picture path; an entry with neither does nothing when tapped.
        MessageEntity msg = (MessageEntity) adapter.getItem(position);
        String picPath = msg.getPicPath();
        String videoPtah = msg.getVideoPath();
        if (!StringUtil.isNullOrEmpty(videoPtah)) {
            Intent intent = new Intent(this, PlayVideoActivity.class).putExtra("url", videoPtah);
            startActivityForResult(intent, 2);
        } else if (!StringUtil.isNullOrEmpty(picPath)) {
            AlbumEntity albumEntity = new AlbumEntity();
            albumEntity.setFirstImagePath(picPath);
            albumEntity.setMessageImg(true);
            albumEntity.setDeviceName(dwe.getDeviceNick());
            Intent intent = new Intent(this, AlbumPicActivity.class).putExtra("AlbumEntity", albumEntity);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Midnight of the selected day in epoch milliseconds, or 0 if the built text fails to parse.
     */
    private long defaultStartTime() {
        return getSelectedTime((year + "-" + df.format(month) + "-" + df.format(day) + " 00:00:00"));
    }

    /**
     * month is one-based here, unlike Calendar.MONTH.
     */
    private int year, month, day, hour, minute;
    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12".
     */
    private DecimalFormat df = new DecimalFormat("00");

    /**
     * 方法描述： 移除未读消息数量
     */
    private void removeUnReadMsgCount() {
        // Clears both unread counters stored under this device's id in the "spConfig" preferences.
        SharedPreferencesUtils.getInstance().removeValue("spConfig", "notification_msg_" + dwe.getDeviceId());
        SharedPreferencesUtils.getInstance().removeValue("spConfig", "notification_visit_" + dwe.getDeviceId());
    }
}

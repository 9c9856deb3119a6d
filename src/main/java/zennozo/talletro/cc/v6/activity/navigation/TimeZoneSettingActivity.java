/*
 * Lists time zones page by page from an HTTP query, filters them by the search text, and returns
 * the tapped zone to the caller. Each query runs on a single worker thread and posts its parsed
 * page to the UI-thread handler as message 101, tagged with the query id and page number. The
 * handler adds only the page it is waiting for. Typing resets paging and raises the query id, and
 * an upward swipe that ends at the last row asks for the next page. Tapping a row sends the city
 * and zone to the gateway and finishes with result 102.
 */
package zennozo.talletro.cc.v6.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.TimeZoneEntity;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.TimeZoneUtil;
import zennozo.talletro.cc.v6.activity.adapter.TimeZoneAdapter;
import zennozo.talletro.cloud.home.R;

public class TimeZoneSettingActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText search;
    private ListView lv;
    private FrameLayout searchFrame;

    /**
     * Rows of every accepted page for the current query. It is the same list object given to the
     * adapter, and it is changed only on the UI thread.
     */
    private List<TimeZoneEntity> list = new ArrayList<>();
    private TimeZoneAdapter adapter;
    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit starts a fresh query: paging restarts at 1, shown rows are cleared, and
            // queryId is raised so replies still in flight for the old text are dropped. Typing
            // "a" then "ab" gives ids 1 and 2, and a late page-1 reply tagged 1 is ignored.
            pageNum = 1;
            list.clear();
            queryId++;
            getFillterData();
        }
    };
    private InputMethodManager imm;
    /**
     * Y positions of the last finger down and up, compared in pullUp to detect a swipe.
     */
    private int downY;
    private int upY;

    /**
     * Holds the result list of the most recently accepted page.
     */
    private List<TimeZoneEntity> temp = new ArrayList<>();
    /**
     * Next page to request; raised by one on the UI thread after each page is added.
     */
    private int pageNum = 1;
    /**
     * Raised for each new query so replies to older queries can be told apart.
     */
    private int queryId;
    /**
     * A single worker thread, so requests run in the order they were queued. It is shut down in
     * onDestroy, after which it takes no new tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_time_zone_setting);
        initView();
        initListener();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        initEvent();
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.common_select_timezone));
        search = (EditText) findViewById(R.id.time_zone_search);
        searchFrame = (FrameLayout) findViewById(R.id.search_frame);
        lv = (ListView) findViewById(R.id.time_zone_lv);

    }

    private void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        adapter = new TimeZoneAdapter();
        // Loads the first page with a null search string, tagged page 1 and query id 0.
        gatData(null);

        adapter.setList(list);
    }

    private void initEvent() {
        // Set on each resume, and focus then moves to the back button, away from the search field.
        lv.setAdapter(adapter);
        findViewById(R.id.titlebar_back).requestFocus();
    }

    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        search.addTextChangedListener(listener);
        searchFrame.setOnClickListener(this);
        lv.setOnItemClickListener(this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.search_frame:
                search.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
        }
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions index the adapter's list, which is the same list the handler fills.
        TimeZoneEntity tze = adapter.getList().get(position);
        GatewayManage.getInstance().setTimeZone(tze.getCity(), tze.getTimeZone());
        // Result 102 with the zone id in "zone" is what TimeZoneActivity reads to update its
        // display.
        setResult(102, new Intent().putExtra("zone", tze.getTimeZone()));
        finish();
    }

    // loads the next page when swiping up at the end of the list
    private void pullUp() {
        // A swipe counts when the finger lifts more than 500 pixels above where it went down and
        // the last row is visible. For example, down at 1400 and up at 850 gives -550. A second
        // swipe before the reply arrives requests the same page again, and the handler drops the
        // duplicate because pageNum has already moved on.
        if (upY - downY < -500 && lv.getLastVisiblePosition() == adapter.getCount() - 1) {
            String searchStr = search.getText().toString();
            // Null or empty text is sent as an empty string, while the first load passes null.
            if (StringUtil.isNullOrEmpty(searchStr)) {
                searchStr = "";
            }
            gatData(searchStr);
        }
    }

    private void getFillterData() {

        String searchStr = search.getText().toString();

        if (StringUtil.isNullOrEmpty(searchStr)) {
            searchStr = "";
        }
        gatData(searchStr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are recorded before normal dispatch, and the event is always passed on, so the
        // list still scrolls and rows still get taps.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upY = (int) event.getY();
            pullUp();
            LogManager.getLogger().i(Utils.logPlug(), "distance:" + (upY - downY));

        }
        return super.dispatchTouchEvent(event);
    }

    private void gatData(final String searchStr) {

        // Calls run one at a time on a single worker thread, keeping the HTTP request off the UI thread.
        final int page = pageNum;
        final int query = queryId;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TimeZoneUtil tzu = new TimeZoneUtil();
                // A blocking request for one page of zones matching the search text, with a fixed
                // "zh-cn" language code.
                String data = GatewayManage.getInstance().httpRequestZoneArr(searchStr, page + "", "zh-cn");
                List<TimeZoneEntity> result = tzu.parseTimeZoneList(data);
                // List and adapter updates are posted to the UI thread rather than made here.
                handler.obtainMessage(101, query, page, result).sendToTarget();

            }
        });
    }

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9199:
                    showMsg((String) msg.obj);
                    break;

                case 101:
                    // Replies for an older query or an already added page are dropped.
                    if (msg.arg1 == queryId && msg.arg2 == pageNum) {
                        // Clearing temp empties the previous page's result list. Its rows were
                        // already copied into list by addAll, so the shown rows are not affected.
                        temp.clear();
                        temp = (List<TimeZoneEntity>) msg.obj;
                        list.addAll(temp);
                        pageNum++;
                        LogManager.getLogger().e(Utils.logPlug(), "timezone size:" + list.size());
                        LogManager.getLogger().e(Utils.logPlug(), "*********page  " + pageNum + " end*********");
                    }
                    // The adapter is refreshed and the progress dialog dismissed even when a reply
                    // is dropped.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    dismissBaseDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}

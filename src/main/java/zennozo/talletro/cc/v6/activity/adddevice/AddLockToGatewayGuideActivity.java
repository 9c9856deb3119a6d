/*
 * Drives a swipeable, looping guide for adding a smart lock. initData picks a set of guide images,
 * hint strings and pointer images from the "devCategoryName" intent extra. onTouchEvent turns each
 * horizontal swipe into a page change through updatePointer. The front layer slides in while the
 * back layer slides out, and the back layer is redrawn with the new page once both animations
 * finish. A QR scan result fills the front gateway id and password fields.
 */
package zennozo.talletro.cc.v6.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.QRScanUtils;
import zennozo.talletro.cloud.home.R;

/**
 * 添加锁的指引界面
 */
public class AddLockToGatewayGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView guidePic;
    private TextView guideHint;
    private TextView guideTitle;
    private ImageView guidePointer;
    private FrameLayout addNetGuide;

    private ImageView guidePicBack;
    private TextView guideHintBack;
    private TextView guideTitleBack;
    private FrameLayout addNetGuideBack;

    private EditText gw_id;
    private EditText gw_pwd;
    private Button add_device;

    private EditText gw_id_back;
    private EditText gw_pwd_back;
    private Button add_device_back;

    /**
     * titles is never filled here. hints is read at index pointer - 1, so it needs at least
     * pics.size() entries once paging starts.
     */
    private String[] titles;
    private String[] hints;
    /**
     * pics is keyed "guide1", "guide2", and so on, and pointers is keyed "guidePointer1", and so
     * on. The 1-based page number in pointer builds both keys.
     */
    private Map<String, Integer> pics;
    private Map<String, Integer> pointers;
    /**
     * These are the X positions of the last ACTION_DOWN and ACTION_UP, in pixels. Their difference
     * decides the swipe direction in updatePointer.
     */
    private int downX;
    private int upX;
    /**
     * This is the current guide page, 1-based, and is kept in the range 1..pics.size() by
     * wrap-around in updatePointer.
     */
    private int pointer = 1;
    private LinearLayout llayout;
    /**
     * It starts true, so the first ACTION_UP redraws the page even without a swipe. After that,
     * switchGuidePic only redraws when a swipe has changed the page.
     */
    private boolean isUpdatedPointer = true;

    private String id;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_to_net_guide);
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
        // Only scanQR's request code 0 is handled. It fills the front id and password fields, not
        // the _back ones.
        switch (requestCode) {
            case 0:
                // This gets a QRScanUtils instance and hands it the returned intent along with the
                // two front fields to fill.
                QRScanUtils scan = new WeakReference<>(new QRScanUtils()).get();
                scan.makeGwResult(data, gw_id, gw_pwd);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isShowBackInputUI;

    @Override
    public void initView() {
        super.initView();
        TextView textView = (TextView) findViewById(R.id.titlebar_title);
        textView.setText(getString(R.string.add_smart_lock));

        guidePic = (ImageView) findViewById(R.id.guide_pic);
        guideHint = (TextView) findViewById(R.id.guide_hint);
        guideTitle = (TextView) findViewById(R.id.guide_title);
        guidePointer = (ImageView) findViewById(R.id.guide_pointer);
        addNetGuide = (FrameLayout) findViewById(R.id.add_net_guide_layout);

        guidePicBack = (ImageView) findViewById(R.id.guide_pic_back);
        guideHintBack = (TextView) findViewById(R.id.guide_hint_back);
        guideTitleBack = (TextView) findViewById(R.id.guide_title_back);
        addNetGuideBack = (FrameLayout) findViewById(R.id.add_net_guide_layout_back);

        gw_id = (EditText) findViewById(R.id.gw_id);
        gw_pwd = (EditText) findViewById(R.id.gw_pwd);
        add_device = (Button) findViewById(R.id.add_device);

        gw_id_back = (EditText) findViewById(R.id.gw_id_back);
        gw_pwd_back = (EditText) findViewById(R.id.gw_pwd_back);
        add_device_back = (Button) findViewById(R.id.add_device_back);

        llayout = (LinearLayout)findViewById(R.id.llayout);
        llayout_back = (LinearLayout)findViewById(R.id.llayout_back);

        scan_qr = (ImageView)findViewById(R.id.scan_qr);
    }

    private LinearLayout llayout_back;

    @Override
    public void initData() {
        super.initData();
        // If the extra is missing or empty, the maps and hint array are left empty. updatePointer
        // then returns early, so swipes do nothing.
        String devCategoryName = getIntent().getStringExtra("devCategoryName");
        if (StringUtil.isNullOrEmpty(devCategoryName)) {
            pics = new HashMap<>() ;
            hints = new String[] {} ;
            pointers = new HashMap<>() ;
        }else {

            // The category name becomes a selector: "Bg" keeps 0, "70" gives 1, "Bc" gives 2, and
            // any other name gives -1.
            int kind = 0;
            switch (devCategoryName) {
                case "70":         kind = 1; break;
                case "Bc":         kind = 2; break;
                case "Bg":         break;
                default:           kind = -1; break;
            }

            // Every branch takes its pointer images from the same guidePointer() map. Only the
            // page images and hint array differ.
            switch (kind) {
                case 0:
                    pics = DeviceTypeUtil.getInstance().guideBgResource();
                    hints = getResources().getStringArray(R.array.bg_add_device_guide_hint_arr);
                    pointers = DeviceTypeUtil.getInstance().guidePointer();
                    break ;
                case 1:
                    pics = DeviceTypeUtil.getInstance().guideKingboxResource();
                    hints = getResources().getStringArray(R.array.kingbox_add_device_guide_hint_arr);
                    pointers = DeviceTypeUtil.getInstance().guidePointer();
                    break ;
                case 2:
                    pics = DeviceTypeUtil.getInstance().guideBcResource();
                    hints = getResources().getStringArray(R.array.bc_add_device_guide_hint_arr);
                    pointers = DeviceTypeUtil.getInstance().guidePointer();
                    break ;
                // Unknown categories (kind -1) reuse the "Bc" images and hints.
                default:
                    pics = DeviceTypeUtil.getInstance().guideBcResource();
                    hints = getResources().getStringArray(R.array.bc_add_device_guide_hint_arr);
                    pointers = DeviceTypeUtil.getInstance().guidePointer();
                    break ;
            }

            // The first page is drawn on both the front and back layers, so the first slide starts
            // from a matching back layer.
            if (pics != null && pics.size() > 0) {
                guidePic.setImageResource(pics.get("guide" + pointer));
                guidePicBack.setImageResource(pics.get("guide" + pointer));
                // The test hints.length > pointer means that with pointer 1 at least two hints are
                // needed. A single-entry array shows an empty hint.
                guideHint.setText(hints.length > 0 && hints.length > pointer ? hints[pointer - 1] : "");
                guideHintBack.setText(hints.length > 0 && hints.length > pointer ? hints[pointer - 1] : "");
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        SingleFactory.bc.addDevNetwork();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        add_device.setOnClickListener(this);
        scan_qr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.scan_qr:
                scanQR();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The down position is stored so the matching up event can measure the horizontal travel
        // and trigger a page change.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = (int)event.getX();
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            upX = (int)event.getX();
            updatePointer();
            LogManager.getLogger().i(Utils.logPlug(),"distance:"+(upX-downX));
        }

        // Move events are only logged, along with the orientation of every active pointer. They do
        // not change the page.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            LogManager.getLogger().i(Utils.logPlug(), "MOVE:" + event.getAction());
            for (int i = 0; i < event.getPointerCount(); i++)
                LogManager.getLogger().i(Utils.logPlug(), "" + event.getOrientation(i));
        }

        return super.onTouchEvent(event);
    }

    /**
     * This method returns at once when no guide images were loaded.
     */
    private void updatePointer() {
        if (pics.isEmpty()) {
            return;
        }
        // Travel must exceed 100 px. Dragging right by 150 moves back one page with the back layer
        // sliding right. Dragging left by 150 moves forward with doAnimation(1). Moves within ±100
        // px keep the page.
        if (upX - downX > 100) {
            pointer--;
            isUpdatedPointer = true;
            doAnimation(-1);
        } else if (upX - downX < -100) {
            pointer++;
            isUpdatedPointer = true;
            doAnimation(1);
        }
        // The page wraps around at both ends. With 3 images, page 3 plus one becomes 4 and wraps
        // to 1, and page 1 minus one becomes 0 and wraps to 3.
        pointer = pointer > pics.size() ? 1 : pointer;
        pointer = pointer < 1 ? pics.size() : pointer;
        switchGuidePic();
    }

    /**
     * This redraws the front image, hint and pointer image for the current page, then clears the
     * flag so later taps without a swipe don't redraw.
     */
    private void switchGuidePic() {
        if (isUpdatedPointer) {
            isUpdatedPointer = false;
            guidePic.setImageResource(pics.get("guide" + pointer));
            guideHint.setText(hints[pointer - 1]);
            guidePointer.setImageResource(pointers.get("guidePointer" + pointer));
        }
    }

    /**
     * anim1 moves the back layer off screen and anim2 brings the front layer in. Both are rebuilt
     * on every swipe.
     */
    TranslateAnimation anim1 = null;
    TranslateAnimation anim2 = null;

    /**
     * Each flag is false while its animation runs. Both start true, meaning idle.
     */
    boolean isAnim1 = true;
    boolean isAnim2 = true;

    private void doAnimation(int inOrOut) {  //方向，1为从右侧滑入，-1为从左侧滑入

        // The full screen width is the slide distance, so a layer moves exactly one screen.
        int mWidth = getResources().getDisplayMetrics().widthPixels;

        // Direction 1 (forward) moves the back layer from 0 to -width, off to the left. Otherwise
        // it moves from 0 to +width, off to the right.
        if (inOrOut == 1) {
            anim1 = new TranslateAnimation(0, -mWidth, 0, 0);
        } else {
            anim1 = new TranslateAnimation(0, mWidth, 0, 0);
        }

        anim1.setDuration(400);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnim1 = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnim1 = true;
                updateBackUI();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The front layer enters from the opposite side, ending at offset 0. For direction 1 on a
        // 1080 px screen it moves from 1080 to 0 while the back layer goes to -1080.
        if (inOrOut == 1) {  //from right in
            anim2 = new TranslateAnimation(mWidth, 0, 0, 0);
        } else {
            anim2 = new TranslateAnimation(-mWidth, 0, 0, 0);
        }

        anim2.setDuration(400);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnim2 = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnim2 = true;
                updateBackUI();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Both animations start together and run 400 ms with deceleration. Each end callback calls
        // updateBackUI, but only the last one to finish passes its guard.
        addNetGuideBack.startAnimation(anim1);
        addNetGuide.startAnimation(anim2);

    }

    /**
     * This returns true only when neither slide animation is running.
     */
    public boolean getIsAnim() {
        return isAnim1 && isAnim2;
    }

    /**
     * The back layer is brought to the current page only after both slides end. The next swipe
     * then shows the right page sliding out. Like switchGuidePic, it expects hints to cover every
     * page.
     */
    private void updateBackUI() {
        if(getIsAnim()) {
            guidePicBack.setImageResource(pics.get("guide" + pointer));
            guideHintBack.setText(hints[pointer - 1]);
        }
    }

}

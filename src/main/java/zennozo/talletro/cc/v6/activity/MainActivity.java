/*
 * Main screen that shows one swipeable page per device and drives it through a MainHandler, which
 * receives the views, the adapter and the device-page callback in initView. initData picks the
 * entry path. With a V6 session it loads the account at once; otherwise loginV6 logs in with saved
 * credentials, and its finish callback sets isLoadAccount so that the next initEvent on a showing
 * page loads the account. When a session exists, initEvent reinstalls the result and report
 * listeners on the shared SingleFactory objects and consumes one-shot flags that other screens
 * leave in ContentManageCenter. The receivers registered in initListener are unregistered in
 * onDestroy.
 */
package zennozo.talletro.cc.v6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletro.cloudhome.common.broadcast.NetReceiver;
import com.talletro.cloudhome.common.keyboard.PwdKeyboard;
import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.h.imp.LoginV6TaskResultListener;
import com.talletro.cloudhome.task.h.imp.MainTaskResultListener;
import com.talletro.cloudhome.task.handler.MainHandler;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.cloudhome.task.m.imp.MainCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.control.SPConstants;

import java.util.HashSet;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.activity.info.PersonalInfoActivity;
import zennozo.talletro.cc.gateway.test.AgentManage;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.v6.activity.adapter.SwitchAdapter;
import zennozo.talletro.cc.v6.activity.adddevice.AddDeviceToNetActivity;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cc.v6.activity.navigation.MyGatewayActivity;
import zennozo.talletro.cc.v6.activity.video.IncomingCallActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 主页面：账号信息(头像、昵称，点击打开个人信息)、设备页面(左右滑动切换，显示的页面的设备为当前设备ContentManageCenter.devID)、
 * 添加设备、我的网关，门锁密码键盘。进入时加载账号下的设备(随后登录网关、取网关下的设备)和账号信息；
 * 从摄像机账号登录进入(还没有V6会话)时，先用那里保存的账号和密码登录V6
 */
public class MainActivity extends BaseActivity implements SwitchView.OnPageChangeListener {
	private MainHandler mainHandler;
	private PwdKeyboard pk;
	private SwitchView rootView;
	private ImageView ivHeadPic;
	private TextView tvNick;
	private TextView titleName;
	private TextView keyboardTitle;
	private View passwordKeyboardLayout;

	/**
	 * 设备页面的回调：6004开锁、6010校验管理员密码(参数为设备)，6005提示(参数为{设备ID, 提示})
	 */
	private ICallbackListener callbackListener = new ICallbackListener() {
		@Override
		public void callBack(String what, Object... obj) {
			switch (what) {
			case "6004":
			case "6010":
				// Integer.parseInt keeps the message's what equal to the callback code, and only
				// the first argument, the device, is sent; for 6005 the whole argument array goes
				// as the message object.
				HandlerUtil.sendMessage(mainHandler, Integer.parseInt(what), obj[0]);
				break;
			case "6005":
				HandlerUtil.sendMessage(mainHandler, 6005, obj);
				break;
			default:
				break;
			}
		}
	};

	private NetReceiver netReceiver;
	private AgentManage agentManage = new AgentManage();
	/** 主页面是显示的页面(onResume到onPause)；V6登录完成时不是，等回到主页面再设置监听、加载账号 */
	private boolean isShowing;
	private boolean isLoadAccount;

	/**
	 * 退出网关登录(我的网关发出的"loginout"，action 1001)：网关下的设备页面清空
	 */
	private BroadcastReceiver loginoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action extra defaults to 0, so a "loginout" broadcast without it is ignored.
			if (intent.getIntExtra("action", 0) == 1001) {
				ContentManageCenter.dweList.clear();
				mainHandler.sendEmptyMessage(997);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initView() {
		super.initView();
		ivHeadPic = (ImageView) findViewById(R.id.iv_head_pic);
		tvNick = (TextView) findViewById(R.id.tv_nick);
		titleName = (TextView) findViewById(R.id.titlebar_title);
		keyboardTitle = (TextView) findViewById(R.id.title);
		passwordKeyboardLayout = findViewById(R.id.password_keyboard_layout);
		rootView = (SwitchView) findViewById(R.id.main_switch_view);
		rootView.setOnPageChangeListener(this);
		mainHandler = new MainHandler();
		// The keyboard is built with the handler and then passed to mainHandler.init, so the
		// handler must exist first and init must come after both.
		pk = new PwdKeyboard(this, mainHandler);
		mainHandler.init(this, new SwitchAdapter(), callbackListener, ivHeadPic, keyboardTitle, titleName, tvNick,
				passwordKeyboardLayout, pk, rootView);
	}

	@Override
	public void initData() {
		super.initData();
		// The null check on SingleFactory.mcc selects the path: no session means loginV6, which
		// may itself leave for LoginActivity.
		if (SingleFactory.mcc == null) {
			loginV6();
		} else {
			loadAccount();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		findViewById(R.id.main_add_device).setOnClickListener(this);
		findViewById(R.id.main_my_gateway).setOnClickListener(this);
		ivHeadPic.setOnClickListener(this);
		tvNick.setOnClickListener(this);
		// 只收本应用的广播
		if (Build.VERSION.SDK_INT >= 33) {
			// This receiver and netReceiver must stay paired with the unregisterReceiver calls in
			// onDestroy.
			registerReceiver(loginoutReceiver, new IntentFilter("loginout"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginoutReceiver, new IntentFilter("loginout"));
		}
		// 无网络提示条
		netReceiver = new NetReceiver((RelativeLayout) findViewById(R.id.rl_no_net));
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * 每次回到主页面：别的页面换掉了唯一的结果和上报监听，重新设置；处理别的页面留下的标记
	 */
	@Override
	public void initEvent() {
		super.initEvent();
		// 还没有V6会话时，结果交给登录的监听
		if (SingleFactory.mcc == null) {
			// Returning early leaves the login listener in place on SingleFactory.bc, so
			// MainTaskResultListener does not take the V6 login result.
			return;
		}
		SingleFactory.bc.setListener(new MainTaskResultListener(this, mainHandler));
		SingleFactory.mcc.setListener(new MainCallbackListener(mainHandler) {
			@Override
			public void callBack(final String what, final Object... obj) {
				// 门铃(6031 "bell"，人体红外为"_PIR")：打开响铃的门锁的来电页面
				if ("6031".equals(what) && obj.length > 1 && "bell".equals(obj[1])) {
					// The page is started through runOnUiThread, whatever thread delivers the
					// callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							startActivity(new Intent(MainActivity.this, IncomingCallActivity.class).putExtra("device",
									SingleFactory.deu.getDeviceEntity((String) obj[0])));
						}
					});
				}
				// This runs for every report, bell included, so the main handler still sees it.
				super.callBack(what, obj);
			}
		});
		// 从网关登录页面回来(它清空了设备)：重新取账号下的设备(已登录网关时不再登录)和网关下的设备
		if (ContentManageCenter.isGetGwDevList || "sp_gateway".equals(getIntent().getStringExtra("spLoginFlag"))) {
			// Each flag and the intent extra is cleared before acting, so one trigger reloads only
			// once; onNewIntent makes a newer intent's extra visible here.
			ContentManageCenter.isGetGwDevList = false;
			getIntent().removeExtra("spLoginFlag");
			ContentManageCenter.isUpdataAccountDevList = ContentManageCenter.isGwLogined;
			SingleFactory.bc.getUserDeviceList();
			mainHandler.sendEmptyMessage(9003);
		}
		// 设备解绑后：重建设备页面
		if (ContentManageCenter.isUpdataMain) {
			ContentManageCenter.isUpdataMain = false;
			mainHandler.sendEmptyMessage(997);
		}
		// V6登录后第一次显示：加载账号
		if (isLoadAccount) {
			isLoadAccount = false;
			loadAccount();
		}
	}

	@Override
	protected void onResume() {
		// The login listener's posted runnable reads isShowing to decide whether to call initEvent
		// now or leave isLoadAccount for the next call.
		isShowing = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isShowing = false;
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent keeps returning the first intent, and initEvent would miss
		// a later "spLoginFlag" extra.
		setIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_add_device:
			startActivity(new Intent(this, AddDeviceToNetActivity.class));
			break;
		case R.id.main_my_gateway:
			startActivity(new Intent(this, MyGatewayActivity.class));
			break;
		case R.id.iv_head_pic:
		case R.id.tv_nick:
			startActivityForResult(new Intent(this, PersonalInfoActivity.class), PersonalInfoActivity.BIND_EMAIL);
			break;
		default:
			break;
		}
	}

	/**
	 * 个人信息改了用户名：刷新头部
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The test is on the result code, not the request code, so PersonalInfoActivity must
		// return BIND_EMAIL as its result for the header to refresh.
		if (resultCode == PersonalInfoActivity.BIND_EMAIL) {
			mainHandler.sendEmptyMessage(6129);
		}
	}

	/**
	 * 显示的页面的设备成为当前设备；换了设备时刷新标题和它的状态
	 */
	@Override
	public void onPageChanged(int index) {
		// The view at the index must be a DeviceListItemGroupView. The index is stored every time,
		// but 6183 and 6123 are sent only when the device ID differs: paging from device A to B
		// sends both, while a rebuild that keeps A on screen sends neither.
		String devId = ((DeviceListItemGroupView) rootView.mList.get(index)).device.getDeviceId();
		ContentManageCenter.nowIndex = index;
		if (!devId.equals(ContentManageCenter.devID)) {
			ContentManageCenter.devID = devId;
			mainHandler.sendEmptyMessage(6183);
			mainHandler.sendEmptyMessage(6123);
		}
	}

	@Override
	public void onBackPressed() {
		// 密码键盘打开时返回键只关闭键盘
		if (!mainHandler.isSwitchPage()) {
			mainHandler.sendEmptyMessage(8003);
			return;
		}
		super.onBackPressed();
	}

	/**
	 * 按键交给AgentManage：依次按1 2 3 1 2 3打开日期页面
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The return value is ignored, so every key still reaches the normal dispatch.
		agentManage.dispatchkeyevent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginoutReceiver);
		unregisterReceiver(netReceiver);
		// Pending handler messages are dropped so that none runs against a destroyed page.
		mainHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 账号下的设备(结果中登录第一个网关)和账号信息，结果交给主页面
	 */
	private void loadAccount() {
		// The listener is set before the two requests so that their results reach this page rather
		// than the previously set listener.
		SingleFactory.bc.setListener(new MainTaskResultListener(this, mainHandler));
		SingleFactory.bc.getUserDeviceList();
		SingleFactory.bc.getAccountInfomation();
	}

	/**
	 * 用摄像机账号登录保存的账号和密码登录V6，和登录页面一样保存登录、连接MQTT，然后加载账号；
	 * 没有保存的登录时去登录页面
	 */
	private void loginV6() {
		String account = SPConstants.getPreferences().getUserLoginAccount();
		String password = SPConstants.getPreferences().getUserLoginPwd();
		if (account == null || password == null || account.isEmpty() || password.isEmpty()) {
			startActivity(new Intent(this, LoginActivity.class));
			// Calling finish keeps the main screen out of the back stack behind the login page.
			finish();
			return;
		}
		LoginV6TaskResultListener loginListener = new LoginV6TaskResultListener(this, mainHandler) {
			@Override
			protected void finish() {
				initMqtt();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isLoadAccount = true;
						if (isShowing) {
							initEvent();
						}
					}
				});
			}
		};
		// The listener takes the remember-password choice from a CheckBox, so an unattached one
		// that is checked makes it keep the credentials.
		CheckBox remPass = new CheckBox(this);
		remPass.setChecked(true);
		loginListener.setAccount(account);
		loginListener.setPwd(password);
		loginListener.setCk_remPass(remPass);
		// The saved user set is copied, since the set returned by getStringSet must not be
		// modified.
		loginListener.setUserSet(new HashSet<String>(getSharedPreferences("spUsers", MODE_PRIVATE)
				.getStringSet("login_users", new HashSet<String>())));
		// A failure in setPwd is only logged, and loginV6 still runs with whatever
		// ContentManageCenter.pwdMD5 holds at that point.
		try {
			ContentManageCenter.setPwd(password);
		} catch (Exception e) {
			SingleFactory.mm.printWarnLog(e);
		}
		ContentManageCenter.phone = account;
		SingleFactory.bc.setListener(loginListener);
		SingleFactory.bc.loginV6(ContentManageCenter.phone, ContentManageCenter.countryCode, ContentManageCenter.pwdMD5,
				ContentManageCenter.terminalId);
	}
}

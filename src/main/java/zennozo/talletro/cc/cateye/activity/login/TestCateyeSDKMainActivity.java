/*
 * Test screen that steps through the cat-eye SDK setup one tap at a time on its single content
 * view, using Flags to pick the next step. The first tap starts RTC, the second registers the SIP
 * account, the third logs in through RouteLibraryController, and later taps re-run RTC init and
 * registration together. Once registration reports back while Flags is 3, the callback queries
 * firmware update mode and version, then resets Flags to 0 so the cycle restarts. Route API
 * replies all reach one listener, which stores login fields and chains the email check, captcha,
 * registration and reset requests through captchaType. Camera XML messages arrive through EventBus
 * while the activity is started.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talletro.cloudhome.common.test.TestIPCMsgController;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.requestUtils.routelibrary.utils.LibraryLoger;
import zennozo.talletro.cc.cateye.tools.MD5;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;
import com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCcameraXmlMsgEvent;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.utils.IPCUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

/**
 * 描述：主界面
 */
public class TestCateyeSDKMainActivity extends Activity implements View.OnClickListener {

	/** 登录返回字段*/
	private String auth,suid,sdomain,uuid,guid = "000000000000000";
	/**
	 * Sent with the email registration and reset requests, and overwritten by the email field of a
	 * login reply.
	 */
	private String email = "tester@mail.example";
	private String mobile,username = "testuser",avatar;
	private String captcha,lang = "cn";
	private int statu,expire;
	/**
	 * Says which request parseCaptcha sends when a captcha reply arrives; it is set just before
	 * getCaptcha and cleared once used.
	 */
	private RouteApiType captchaType;
	/**
	 * Shared by the listener cases, so each reply replaces the previous parsed object.
	 */
	private JSONObject jsonObject = null;
	private TextView contentTxv;

	/** userName提供给sdk做参数*/
	String userName = "<SIP_ACCOUNT>";
	/** password提供给sdk做参数，这只是密码明文，调用registerAccountAsync前要对密码明文做md5加密，取前16位*/
	String password = "<SIP_PASSWORD>";
	/** endPoint提供给sdk做参数*/
	String endPoint = "vendor.example";
	/** DestID提供给sdk做参数*/
	String DestID = "<DEVICE_ID>";
	String DestEndPoint = "cn2.vendor.example";
	/**
	 * Holds the return code of the latest IPC call; each call overwrites it and it is only logged.
	 */
	int status = -1;
	/**
	 * Shared by register() and makeIPCControoller(), so the same follow-up runs whichever step
	 * triggered registration.
	 */
	private IPCResultCallBack callback = new IPCResultCallBack() {
		@Override
		public void getResult(int result) {
			Log.e(Utils.logPlug(), "-->result:" + result);
			try {
				// The firmware queries run only at this stage; resetting Flags to 0 makes the next
				// tap start again with initRTC.
				if (Flags == 3) {
					makeIPCMsgController();
					Flags = 0;
				}
			}catch (InterruptedException e){
				e.printStackTrace();
			}catch (NoSuchAlgorithmException e){
				e.printStackTrace();
			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * flags==0时，则执行initrtc
	 * flags==1时，则执行registerAccountAsync
	 * flags==2时，则执行RouteLibrary登录
	 * flags==3时，则执行makeIPCControoller
	 *
	 * */
	int Flags = 0;

	private TaskResultListener listener = new TaskResultListener() {
		@Override
		public void OnSuccess(RouteApiType routeApiType, String json) {
			Log.e(Utils.logPlug(), "routeApiType:" + routeApiType +"-->json:" + json);
			// Reply types not listed here, such as the one from V3AppFlag, are only logged above.
			switch (routeApiType) {
				case V3_LOGIN:
					parseLogin(json);
					break;
				case V3_APP_CAPTCHA:
					try {
						jsonObject = new JSONObject(json);
						String captcha = jsonObject.getString("captcha");
						// An empty captcha ends the chain, and captchaType stays set.
						if (!StringUtil.isNullOrEmpty(captcha)){
							parseCaptcha(captchaType,captcha);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case V3_APP_EMAIL:
					try {
						jsonObject = new JSONObject(json);
						int status = jsonObject.getInt("status");
						/**两个值来判定是否可以注册*/
						JSONObject valid = jsonObject.getJSONObject("valid");
						int validEmail = valid.getInt("email");
						int validUser = valid.getInt("user");

						if (1 != validEmail) {
							LogManager.getLogger().e(Utils.logPlug(), "email format error...");
							return;
						}
						if (1 == validUser) {
							captchaType = RouteApiType.V3_USER_REGISTER_EMAIL;
							getCaptcha();
						}else if (validUser == 0){
							LogManager.getLogger().e(Utils.logPlug(),"already exist email...");
						}else{
							LogManager.getLogger().e(Utils.logPlug(), valid.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case V3_USER_REGISTER_EMAIL:
					try {
						jsonObject = new JSONObject(json);
						int status = jsonObject.getInt("status");
						int result = jsonObject.getInt("result");
						// After a successful registration a new captcha is fetched for the reset
						// request, so registration is followed by a password reset on the same
						// email.
						if (1 == result){
							captchaType = RouteApiType.V3_USER_FORGET_EMAIL;
							getCaptcha();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case V3_USER_FORGET_EMAIL:
					try {
						jsonObject = new JSONObject(json);
						int status = jsonObject.getInt("status");
						int result = jsonObject.getInt("result");
						if (1 == result){
							LogManager.getLogger().e(Utils.logPlug(),getString(R.string.common_reset_success_info));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
		@Override
		public void OnFail(RouteApiType routeApiType,Exception e) {
			// Failures are only logged; neither Flags nor captchaType is rolled back.
			Log.e(Utils.logPlug(),"routeApiType:" + routeApiType +"-->Exception:" + e.getMessage());
		}
	};

	public TestCateyeSDKMainActivity() {
		// The instance is not kept; only the constructor call has an effect.
		new TestIPCMsgController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("demodemo oncreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_cateye_sdk_activity_main);
		LibraryLoger.setLoger(true);

		contentTxv = (TextView) findViewById(R.id.content);
		contentTxv.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration here and unregistration in onStop must stay paired, because EventBus
		// rejects a second registration of the same subscriber.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	private void makeIPCMsgController() throws InterruptedException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// Both queries target DestID at DestEndPoint; the second status overwrites the first, so
		// each is logged straight after its call.
		status = IPCMsgController.MsgQueryFirewareUpdateMode(DestID, DestEndPoint);
		LogManager.getLogger().e(Utils.logPlug(), "-->MsgQueryFirewareUpdateMode status:" + IPCUtils.getStatusIPCMsgController(status));
		status = IPCMsgController.MsgQueryFirewareVersion(DestID, DestEndPoint);
		LogManager.getLogger().e(Utils.logPlug(), "-->MsgQueryFirewareVersion status:" + IPCUtils.getStatusIPCMsgController(status));
	}

	/**
	 * Init and the library path must be set before V3Login; the login reply comes back through the
	 * listener to parseLogin.
	 */
	public void makeRouteLibraryController(){
		//初始化
		RouteLibraryController.getInstance().initRouteLibrary(this,"bell");
		//设置域名
		RouteLibraryController.getInstance().setLibraryPath("cn.pu.vendor.example");
		//登录
		RouteLibraryController.getInstance().V3Login("<LOGIN_USER>", "<LOGIN_PASSWORD>",listener);
	}

	/**
	 * Runs on the UI thread from onClick, so the two one-second sleeps block the screen for about
	 * two seconds.
	 */
	private void makeIPCControoller() {
		try {
			IPCController.setLog(false);
			String rtcVersion = IPCController.getCoreRTCVersion();
			Log.e(Utils.logPlug(), "-->getCoreRTCVersion status:" + rtcVersion);
			Thread.sleep(1000);
			status = IPCController.initRTCAsync(null);
			Log.e(Utils.logPlug(), "-->initRTCAsync status:" + IPCUtils.getStatusIPCMsgController(status));
			Thread.sleep(1000);
			String suid = userName;
			// The password is hashed and only its first 16 characters are passed on; substring
			// throws if the hash is shorter than that.
			String pwd = MD5.MD52(password).substring(0,16);
			String domain = endPoint;
			Log.e(Utils.logPlug(), "suid:" + suid + ", domain:" +domain);
			status = IPCController.registerAccountAsync(callback,suid,pwd,domain);
			Log.e(Utils.logPlug(), "-->registerAccountAsync status:" + IPCUtils.getStatusIPCMsgController(status));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void initRTC(){
		status = IPCController.initRTCAsync(null);
		Log.e(Utils.logPlug(), "-->initRTCAsync status:" + IPCUtils.getStatusIPCMsgController(status));
	}

	private void register(){
		try {
			// If hashing throws, status keeps its previous value and that old value is what gets
			// logged.
			status = IPCController.registerAccountAsync(callback,userName,MD5.MD52(password).substring(0,16),endPoint);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.e(Utils.logPlug(), "-->registerAccountAsync status:" + IPCUtils.getStatusIPCMsgController(status));
	}

	private void getInfo(){
		makeRouteLibraryController();
	}

	/**
	 * MAIN mode delivers the event on the UI thread; the handler only logs it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(IPCcameraXmlMsgEvent event) {
		Log.e(Utils.logPlug(), event.getApiType() + "-->getCode:" + event.getCode() + "-->getDestURI:" + event.getDestURI() + "-->getMessage:" + event.getMessage());
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.content:
				// Flags moves forward only on branches 0 to 2; at 3 it stays put until the
				// callback resets it.
				if (Flags == 0) {
					initRTC();
					Flags++;
				}else if (Flags == 1){
					register();
					Flags++;
				}else if (Flags == 2){
					getInfo();
					Flags++;
				}else if (Flags == 3){
					makeIPCControoller();
				}
				break;
		}
	}

	/**获取验证码*/
	private void getCaptcha(){
		RouteLibraryController.getInstance().V3AppCaptcha(guid,listener);
	}

	private void parseCaptcha(RouteApiType type,String code){
		switch (type){
			case V3_USER_REGISTER_EMAIL:
				// Clearing captchaType stops a later captcha reply from resending this request.
				captchaType = null;
				// This also replaces the plain SIP password used by register() and
				// makeIPCControoller() on later taps.
				password = "<LOGIN_PASSWORD>";
				RouteLibraryController.getInstance().V3UserRegisterEmail(guid,email,username,code,password,lang,listener);
				break;
			case V3_USER_FORGET_EMAIL:
				captchaType = null;
				// Its reply is handled by the V3_USER_FORGET_EMAIL case, which only logs success.
				RouteLibraryController.getInstance().V3UserForgetEmail(guid,email,code,lang,listener);
				break;
		}
	}

	private void parseLogin(String json){
		try {
			// A missing key throws JSONException part way through, leaving the earlier fields
			// updated and skipping V3AppFlag.
			JSONObject jo = new JSONObject(json);
			statu = jo.getInt("status");
			auth = jo.getString("auth");/**用户登录的身份识别码*/
			suid = jo.getString("suid");/**用户APP的身份识别码*/
			sdomain = jo.getString("sdomain");/**用户所在服务器*/
			uuid = jo.getString("uuid");/**用户在服务器上的uuid*/
			expire = jo.getInt("expire");/**session的有效期*/
			email = jo.getString("email");/**用户注册的email*/
			mobile = jo.getString("mobile");
			username = jo.getString("username");
			avatar = jo.getString("avatar");
			LogManager.getLogger().w(Utils.logPlug(), "statu:" +statu +"-->suid:"+suid +"-->sdomain:"+sdomain +"-->uuid:"+uuid +"-->expire:"+expire +"-->email:"+email
					+"-->mobile:"+mobile +"-->username:"+username +"-->avatar:"+avatar) ;
			// Uses the auth value just parsed together with DestID.
			RouteLibraryController.getInstance().V3AppFlag(auth,DestID,listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

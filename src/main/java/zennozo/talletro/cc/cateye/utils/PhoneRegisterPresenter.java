/*
 * Supports phone registration: the constructor loads the country list and calls PhoneCheck.initSV,
 * the setters record the number and its country, and v3Register stores the password and SMS code
 * in ContentManageCenter before asking SingleFactory.bc to verify the code. onDestroy has to be
 * called when the page closes, to drop pending handler messages and call PhoneCheck.freeSV.
 */
package zennozo.talletro.cc.cateye.utils;

import android.app.Activity;
import android.os.Handler;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.icam.ui.activity.login.PhoneCheck;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.model.CountrySortModel;
import zennozo.talletro.cc.cateye.view.BaseView;
import zennozo.talletro.cloud.home.R;

/**
 * 手机注册：国家列表、号码所属国家，校验短信验证码后注册(结果由PhoneRegisterView设置的监听处理)
 */
public class PhoneRegisterPresenter {
	public CountryChangeUtil countryChangeUtil = new CountryChangeUtil();
	public List<CountrySortModel> mAllCountryList = new ArrayList<CountrySortModel>();
	/** 倒计时等消息发回注册页面 */
	public Handler handler;

	private String mobile;
	private String dist;
	/** 是否已请求验证码 */
	private boolean phoneValid = false;

	public PhoneRegisterPresenter(Activity activity, BaseView view, Handler handler) {
		this.handler = handler;
		PhoneCheck.initSV();
		// 每项为"国家名,区号"
		for (String item : activity.getResources().getStringArray(R.array.register_country_list)) {
			// Only the first two comma-separated parts are used; an entry without a comma makes
			// arr[1] throw, and the presenter is not created.
			String[] arr = item.split(",");
			mAllCountryList.add(new CountrySortModel(arr[0], arr[1]));
		}
	}

	/**
	 * 区号(如"+86"或"86")所属国家的三字母代码
	 */
	public String getAlpha3(String countryNum) {
		return PhoneCheck.getAlpha3(countryNum);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 号码所属国家，其区号用于请求验证码和注册
	 */
	public void setDist(String dist) {
		this.dist = dist;
		int code = PhoneCheck.getCountryCode(dist);
		// A code of 0 or below leaves the previously stored ContentManageCenter.countryCode in
		// place.
		if (code > 0) {
			ContentManageCenter.countryCode = String.valueOf(code);
		}
	}

	public boolean getPhoneValid() {
		return phoneValid;
	}

	public void setPhoneValid(boolean phoneValid) {
		this.phoneValid = phoneValid;
	}

	/**
	 * 校验验证码，成功后用ContentManageCenter中的号码和密码注册
	 */
	public void v3Register(String code, String pwd) {
		// A failure to store the password is only logged; the code is still stored and
		// verification is still requested.
		try {
			ContentManageCenter.setPwd(pwd);
		} catch (Exception e) {
			SingleFactory.mm.printWarnLog(e);
		}
		ContentManageCenter.authCode = code;
		// The request takes the phone number from ContentManageCenter.phone, not from the mobile
		// field set by setMobile.
		SingleFactory.bc.verifyRegistAccountVerificationCode(ContentManageCenter.phone, ContentManageCenter.countryCode, code);
	}

	public void onDestroy() {
		// Removes only the messages whose what is 3 from the shared handler.
		handler.removeMessages(3);
		PhoneCheck.freeSV();
	}
}

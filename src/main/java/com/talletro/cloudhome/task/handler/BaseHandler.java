/*
 * Turns messages posted to this Android Handler into calls on overridable hook methods, chosen by
 * msg.what, so a subclass only overrides the reactions it needs. init must run before any message
 * that reaches act: the toast codes and 996 use it directly. Every hook here is empty, so without
 * a subclass only 9002, 9199, 6005 and 996 have any effect. Codes with no case only reach
 * super.handleMessage.
 */
package com.talletro.cloudhome.task.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.ICallbackListener;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;

public class BaseHandler extends Handler {

	/**
	 * Set by init and shared with subclasses, which use it as the context for strings, dialogs and
	 * activity starts.
	 */
	protected BaseActivity act;
	protected ICallbackListener callbackListener;

	public void init(BaseActivity act, ICallbackListener callbackListener) {
		this.act = act;
		this.callbackListener = callbackListener;
	}

	@Override
	public void handleMessage(Message msg) {

		// Each case casts msg.obj to what its hook expects. A sender must match it: 9002 and 9199
		// need a CharSequence, 8004 a String, and 6005 an Object[].
		switch (msg.what) {
		case 6004: // 打开门锁
			openLock(msg.obj);
			break;
		case 6010: // 校验管理员密码
			authUser(msg.obj);
			break;
		case 6011: // 校验用户密码-成功
			authUserSuccess();
			break;
		case 6012: // 校验用户密码-失败
			authUserFail();
			break;
		case 6029: // 门打开
			doorOpened(msg.obj);
			break;
		case 6028: // 门锁定
			doorClosed(msg.obj);
			break;
		case 6030: //报警提示
			doorUnClose(msg.obj);
			break;
		case 6044: // 门开锁成功
			unlocked(msg.obj);
			break;
		case 6045: // 门已锁定
			locked(msg.obj);
			break;
		case 999:
			updateUnlockedUI(msg.obj);
			break;
		case 998:
			updateLockedUI(msg.obj);
			break;
		case 9002: // TOAST 提示信息
			CustomToast.show(act, (CharSequence) msg.obj);
			break;
		case 9003:
			getGwDevList();
			break;
		case 9201: // 强制下线
			forcedDownline();
			break;
		case 8003: // 隐藏密码键盘
			hidePwdKeyboardLayout();
			break;
		case 8004: // 检查密码输入
			checkPwdBuffer((String) msg.obj);
			break;
		case 997: // 刷新设备列表
			notifyChangeAdapterData();
			break;
		case 6181:
			loginGwFail();
			break;
		case 6083:
			updateCurrentItemData();
			break;
		// Reposts a 9002 toast built by Utils.getMessage. It shows the second element when the
		// array has more than one, else the first. For example {code, "text"} toasts "text" and
		// {"text"} toasts "text". An empty array throws here, and the chosen element must be a
		// CharSequence for the 9002 cast to succeed.
		case 6005:
			Object[] objs = (Object[]) msg.obj;
			sendMessage(Utils.getMessage(9002,objs.length > 1 ? objs[1] : objs[0]));
			break;
		case 996:
			act.dismissBaseDialog();
			break;
		case 6123:
			getBindStatus();
			break;
		case 6183:
			updateTitle();
			break;
		case 9199: // 使用Toast提示
			CustomToast.show(act, (CharSequence) msg.obj);
			break;
		case 6129: // 查询账号信息OK
			updateAccountInfoUI();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	/**
	 * Defaults to false. MainHandler returns true while its password keyboard is hidden.
	 */
	public boolean isSwitchPage() {
		return false;
	}
   
	public void registerDevSuccess() {
		
	}
	
	public void updateAccountInfoUI() {
		
	}
	
	public TextView getTvNickView() {
		return null;
	}
	
	public void hidePwdKeyboardLayout(){
		
	}
	
	public void showPwdKeyboardLayout() {
		
	}
	
	public void updateCurrDeviceInfo(Object obj) {
		
	}
	
	public void updateTitle() {
		
	}
	
	public void getBindStatus() {
		
	};
	
	public void showLoadingAnimIcon(DeviceEntity de) {
		
	}
	
	public void updateCurrentItemData() {
		
	}
	
	public void checkPwdBuffer(String pwdBuffer) {
		
	}
	
	public void showHintDialog(String msg) {
		
	}
	
	public void notifyChangeAdapterData(){
		
	}
	
	public void loginGwFail() {

	}
	
	public void forcedDownline() {
		 
	}
	
	public void authUserFail() {
		
	}

	public void authUser(Object obj) {
		
	}
	
	public void openLock(Object obj) {
		
	}
	
	public void doorOpened(Object obj) {
		
	}
	
	public void doorClosed(Object obj) {
	
	}
	
	public void doorUnClose(Object obj) {
		
	}
	
	public void unlocked(Object obj) {
		
	}
	
	public void locked(Object obj) {
		
	}
	
	public void authUserSuccess() {
		
	}
	
	public void updateUnlockedUI(Object obj) {
		
	}
	
	public void updateLockedUI(Object obj) {
		
	}
	
	public void getGwDevList() {
		
	}
	
}

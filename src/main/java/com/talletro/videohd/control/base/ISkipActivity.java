package com.talletro.videohd.control.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 该接口定义一些Activity间跳转的方法，如若需要跳转，则可实现该接口。
 * 
 */
public interface ISkipActivity {
	/**
	 * 跳转后不做保存
	 * 
	 * @param from
	 * @param to
	 */
	public void skipActivity(Activity from, Class<?> to);

	/**
	 * 跳转後做保存
	 * 
	 * @param from
	 * @param to
	 */
	public void showActivity(Activity from, Class<?> to);

	
	/**
	 * Same as skipActivity(Activity, Class), but the caller builds the Intent, so extras and flags
	 * are set before the call.
	 */
	public void skipActivity(Activity from, Intent intent);

	/**
	 * Same as showActivity(Activity, Class), with an Intent built by the caller.
	 */
	public void showActivity(Activity from, Intent intent);

	/**
	 * 跳转后不做保存
	 * 
	 * @param from
	 * @param to
	 * @param bundle
	 */
	public void skipActivity(Activity from, Class<?> to, Bundle bundle);

	/**
	 * 跳转後做保存
	 * 
	 * @param from
	 * @param to
	 * @param bundle
	 */
	public void showActivity(Activity from, Class<?> to, Bundle bundle);

}

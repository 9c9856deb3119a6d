/*
 * with, requestCode and requestPermission set the state that request reads, so they come before
 * it. Both request and requestPermissionsResult end in executeMethod, which finds the Activity's
 * annotated method by request code.
 */
package zennozo.talletro.cc.cateye.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已有全部权限时直接执行@PermissionSucceed方法；否则向系统申请，
 * 结果在Activity.onRequestPermissionsResult中交给requestPermissionsResult，
 * 再按请求码执行@PermissionSucceed或@PermissionFail方法(方法可以是private)
 */
public class PermissionHelper {
	private Activity mActivity;
	/**
	 * Stays 0 when requestCode is never called.
	 */
	private int mRequestCode;
	private String[] mPermissions;

	private PermissionHelper(Activity activity) {
		this.mActivity = activity;
	}

	public static PermissionHelper with(Activity activity) {
		return new PermissionHelper(activity);
	}

	public PermissionHelper requestCode(int requestCode) {
		this.mRequestCode = requestCode;
		return this;
	}

	public PermissionHelper requestPermission(String... permissions) {
		this.mPermissions = permissions;
		return this;
	}

	public void request() {
		List<String> denied = getDeniedPermissions(mActivity, mPermissions);
		if (denied.isEmpty()) {
			// When nothing is missing, the succeed method runs at once, synchronously, without
			// asking the system.
			executeMethod(mActivity, PermissionSucceed.class, mRequestCode);
		} else {
			// Only missing permissions are requested: asking for camera and audio with camera
			// already granted sends audio alone.
			ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), mRequestCode);
		}
	}

	/**
	 * 系统返回申请结果后调用：权限都已授予执行成功方法，否则执行失败方法
	 */
	public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions) {
		// Permission state is re-read through checkSelfPermission rather than taken from grant
		// results, so one still-denied permission selects the fail method; a null array counts as
		// all granted.
		if (getDeniedPermissions(activity, permissions).isEmpty()) {
			executeMethod(activity, PermissionSucceed.class, requestCode);
		} else {
			executeMethod(activity, PermissionFail.class, requestCode);
		}
	}

	private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
		List<String> denied = new ArrayList<String>();
		if (permissions != null) {
			for (String p : permissions) {
				if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
					denied.add(p);
				}
			}
		}
		return denied;
	}

	private static void executeMethod(Object target, Class<? extends Annotation> type, int requestCode) {
		// Walks up from the Activity's class through its superclasses and stops at the first
		// annotated method whose code matches, so later matches never run and no match runs
		// nothing.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Annotation a = m.getAnnotation(type);
				if (a == null) {
					continue;
				}
				// The cast follows the annotation type requested: anything that is not
				// PermissionSucceed here is PermissionFail.
				int code = a instanceof PermissionSucceed ? ((PermissionSucceed) a).requestCode()
						: ((PermissionFail) a).requestCode();
				if (code == requestCode) {
					try {
						m.setAccessible(true);
						// Invoked without arguments, so annotated methods must take none; an
						// exception from the call is rethrown unchecked, carrying the method name.
						m.invoke(target);
					} catch (Exception e) {
						throw new RuntimeException(m.getName(), e);
					}
					return;
				}
			}
		}
	}
}

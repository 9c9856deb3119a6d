/*
 * Screen that asks for a caller-supplied set of runtime permissions and reports the outcome as its
 * activity result. The caller starts it through startActivityForResult with its own request code.
 * onCreate filters out the permissions already held and asks only for the rest, and the permission
 * callback turns the grant array into PERMISSIONS_GRANTED or PERMISSIONS_DENIED before finishing.
 */
package zennozo.talletro.cc.gateway.secure;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请页面：申请启动时传入的权限，全部授予返回PERMISSIONS_GRANTED，否则返回PERMISSIONS_DENIED
 */
public class PermissionsActivity extends Activity {
	public static final int PERMISSIONS_GRANTED = 0;
	public static final int PERMISSIONS_DENIED = 1;
	private static final int PERMISSION_REQUEST_CODE = 0;
	/**
	 * Intent key that carries the String array of permissions from startActivityForResult to
	 * onCreate.
	 */
	private static final String EXTRA_PERMISSIONS = "zennozo.talletro.cc.gateway.secure.permission.extra_permission";

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		List<String> denied = new ArrayList<String>();
		// When no array is passed, nothing is denied, so the screen finishes at once with
		// PERMISSIONS_GRANTED.
		if (permissions != null) {
			for (String p : permissions) {
				if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
					denied.add(p);
				}
			}
		}
		if (denied.isEmpty()) {
			allPermissionsGranted();
		} else {
			ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
			allPermissionsGranted();
		} else {
			setResult(PERMISSIONS_DENIED);
			finish();
		}
	}

	private boolean hasAllPermissionsGranted(int[] grantResults) {
		// An empty result array, as when the request is interrupted, counts as denied.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int r : grantResults) {
			if (r == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	private void allPermissionsGranted() {
		setResult(PERMISSIONS_GRANTED);
		finish();
	}
}

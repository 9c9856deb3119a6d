package zennozo.talletro.cc.cateye.activity.base;

import android.Manifest;

import zennozo.talletro.cc.cateye.utils.permission.PermissionFail;
import zennozo.talletro.cc.cateye.utils.permission.PermissionHelper;
import zennozo.talletro.cc.cateye.utils.permission.PermissionSucceed;
import zennozo.talletro.cloud.home.R;

/**
 * Description: Set up several common methods and get permissions of the activity
 */
public class BasePermissionActivity extends BaseFragmentActivity {



    /**
     * Get permissions for buttons
     * @param resId
     *          The Resource ID of the button clicked
     */
    public void buttonClick(int resId){
        // Only the snapshot button triggers a request. Other ids are ignored.
        if(resId == R.id.iv_cateye_snapshot){
            // Request code 18 ties this request to the success and fail handlers annotated below.
            PermissionHelper.with(this)
                    .requestCode(18)
                    .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    /**
     * Request for SD card read and write permissions
     */
    public void requestSDCardPermission(){
        PermissionHelper.with(this)
                .requestCode(18)
                .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * After permissions applied successfully callback the method
     * Permission is successfully, please proceed to the next step
     * @return
     */
    @PermissionSucceed(requestCode = 18)
    public boolean snapshotSuccess(){
        return true;
    }

    /**
     * After permissions applied unsuccessfully callback the method
     * After failing permissions, finish or not to repeat apply
     * @return
     */
    @PermissionFail(requestCode = 18)
    public boolean snapshotFail(){
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Always passes 18 instead of the received requestCode, so every result is dispatched to
        // the code-18 handlers.
        PermissionHelper.requestPermissionsResult(this,18,permissions);//This line can get permissions callback(Authorization success and failure callback method)
    }
}

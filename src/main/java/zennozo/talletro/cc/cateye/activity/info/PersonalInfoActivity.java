/*
 * Shows and edits the signed-in user's profile (name, email, phone and avatar) and links to
 * password change and help tools. Values are read from the shared user info in ICamGlobal, and
 * edits go out through the shared SingleFactory.bc object. This screen registers a listener on
 * that object in onResume and clears it in onPause. An avatar change runs camera or gallery, then
 * a 1:1 crop, then setAvatar, which stores the bitmap in shared state, saves it locally and writes
 * a PNG for upload. Server replies reach DataReturn by API type and update the views and stored
 * values.
 */
package zennozo.talletro.cc.cateye.activity.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.talletro.cloudhome.task.h.imp.PersonalInfoTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.videohd.activity.useraccount.HelpToolsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.CommonUtils;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.InputChecker;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class PersonalInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set only after a successful username bind in DataReturn; both back paths check it to decide
     * whether to return a result to the caller.
     */
    private boolean isUserNameChange;
    UserInfo userInfo = new UserInfo();
    /**
     * Guards the email dialog so repeated taps on the email row or text cannot stack several
     * dialogs; the dialog's own callback clears it.
     */
    Boolean mInputEmailDialogPoped = false;
    LinearLayout ll_username;
    LinearLayout ll_email;
    LinearLayout ll_phonenum;
    LinearLayout ll_avatar;
    LinearLayout ll_change_pwd;

    TextView tv_email;
    TextView tv_username;
    TextView tv_phonenum;
    ImageView iv_avatar;
    String username;
    String email;
    View dialogView;
    AlertDialog dialog;
    AlertDialog dialogEmail;
    View dialogEmailView;
    /**
     * Runs on the main thread. PersonalInfoTaskResultListener receives it in onResume, so that
     * listener can post UI work here. Case 0 reads its text from the "toast" bundle key. The other
     * cases use the username field or a String in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 显示Toast
                    CustomToast.show(PersonalInfoActivity.this, msg.getData().getString("toast"));
                    break;
                case 6182:
                    // Shows whatever is currently in the username field, which the username dialog
                    // fills before a bind request is sent.
                    tv_username.setText(username);
                    break;
                case 9199:
                    String failMsg = (String) msg.obj;
                    showMsg(failMsg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns a raw JSON reply into a success flag for DataReturn. A reply whose "status" is 1
     * counts as success. Any other value, a missing key (optInt gives 0) or unparsable JSON counts
     * as failure, and DataReturn ignores failures.
     */
    private TaskResultListener iCamAPIHander = new TaskResultListener() {
        @Override
        public void OnSuccess(RouteApiType apiType, String json) {
            LogManager.getLogger().i("datareturn", json);
            Utils.sysoInfo("base onsuccess " + apiType);
            try {
                JSONObject dataJson = new JSONObject(json);
                // Login replies carry their payload one level down. For example,
                // {"retData":{"status":1}} becomes {"status":1}, and that inner text is what
                // DataReturn receives.
                if (apiType == RouteApiType.USER_LOGIN_WLAIKAN) {
                    dataJson = dataJson.getJSONObject("retData");
                    json = dataJson.toString();
                    LogManager.getLogger().i("sipData", json);
                }
                int status = dataJson.optInt("status");
                if (status == 1) {
                    DataReturn(true, apiType, json);
                } else {
                    DataReturn(false, apiType, json);
                }
            } catch (JSONException e) {
                DataReturn(false, apiType, json);
            }
        }

        @Override
        public void OnFail(RouteApiType routeApiType, Exception e) {
        }
    };

    public void saveAvatar2AliOss(Context context, File file) {
        Utils.sysoInfo(getString(R.string.send_to_ali_cloud));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initViews();// 初始化布局
        initListeners();// 初始化监听器
    }

    /**
     * Fills the views from the shared user info.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.info_personal_info);
        ll_username = (LinearLayout) findViewById(R.id.ll_username);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_phonenum = (LinearLayout) findViewById(R.id.ll_phonenum);
        ll_avatar = (LinearLayout) findViewById(R.id.ll_avatar);
        this.ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);

        this.tv_username = (TextView) findViewById(R.id.tv_username);
        this.tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
        this.iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        // Asks the image loader for an 80×80 decode of the avatar URL, so a large remote image is
        // not decoded at full size.
        ImageSize targetSize = new ImageSize(80, 80);
        userInfo = ICamGlobal.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_avatar, targetSize);
        }
        UserInfo uInfo = ICamGlobal.getInstance().getUserInfo();
        if (uInfo != null && !WlDebugUtil.isEmptyString(uInfo.getUsername())) {
            // Locale.ENGLISH keeps the lowercase conversion independent of the device language, so
            // the "sr-" prefix match behaves the same on every locale. Accounts with that prefix
            // lose both password-change rows.
            if (uInfo.getUsername().toLowerCase(Locale.ENGLISH).startsWith("sr-")) {
                findViewById(R.id.ll_change_pwd_up).setVisibility(View.GONE);
                findViewById(R.id.ll_change_pwd).setVisibility(View.GONE);
            }
        }
        isUserNameChange = false;
    }

    private void initListeners() {
        // The phone row is display only; clearing its listener keeps taps from reaching onClick.
        this.ll_phonenum.setOnClickListener(null);
        this.ll_email.setOnClickListener(this);
        this.ll_avatar.setOnClickListener(this);
        this.ll_change_pwd.setOnClickListener(this);
        findViewById(R.id.ll_help_tools).setOnClickListener(this);
        this.tv_email.setOnClickListener(this);
        // Text fields are filled from userInfo, which initViews must already have replaced with
        // the global copy, so initListeners has to run after initViews.
        this.tv_username.setText(userInfo.getUsername());
        this.tv_email.setText(userInfo.getEmail());
        this.ll_username.setOnClickListener(this);
        this.tv_username.setOnClickListener(this);
        this.tv_username.setTextColor(this.getResources().getColor(R.color.control_color));
        this.tv_email.setOnClickListener(this);
        this.tv_phonenum.setText(userInfo.getPhone());
        findViewById(R.id.titlebar_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The listener is attached only while this screen is in the foreground and detached in
        // onPause, so replies arriving while it is paused are not delivered to it.
        SingleFactory.bc.setListener(new PersonalInfoTaskResultListener(this, handler));
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SingleFactory.bc.setListener(null);
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a username bind succeeded here. The caller then receives
        // result code BIND_EMAIL with the new name under "UserName". The title-bar back button
        // instead sends a "UserNameChanged" flag, so a caller has to handle both extras.
        if (this.isUserNameChange) {
            Intent it = new Intent();
            it.putExtra("UserName", this.userInfo.getUsername());
            this.setResult(PersonalInfoActivity.BIND_EMAIL, it);
        }
        super.onBackPressed();
        // Plays the reverse slide animation once the activity has finished.
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Writes the new nickname into the shared account data, then calls setAccountInfomation on the
     * shared SingleFactory.bc object. Nothing happens if either the account holder or its data is
     * null.
     */
    private void sendBindUsernameRequest() {
        if (ContentManageCenter.uie != null) {
            if (ContentManageCenter.uie.getData() != null) {
                ContentManageCenter.uie.getData().setNick(username);
                SingleFactory.bc.setAccountInfomation();
            }
        }
    }

    /*
     * 输入绑定的昵称
     */
    private Dialog mInputUsernameDialog;

    private void inputUsernameDialog() {
        Resources rs = getResources();
        // The dialog opens prefilled with the current username. The callback tells the input box
        // from the cancel button by view id.
        mInputUsernameDialog = DialogUtils.showCommonEditDialog(
                this, false, rs.getString(R.string.info_set_unique_username), null, null, rs.getString(R.string.info_hint_unique_username),
                userInfo.getUsername(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.et_input) {
                            final EditText et_input = (EditText) v;
                            // Trimmed so that surrounding spaces neither fail the format check nor
                            // get sent. Stored in the field because DataReturn and the handler
                            // later display this same value.
                            username = et_input.getText().toString().trim();
                            // An empty name only shakes the box. A name failing InputChecker shows
                            // a hint and shakes. Only a valid name is sent, and only then does the
                            // dialog close.
                            if (!TextUtils.isEmpty(username)) {
                                if (!InputChecker.isUserName(username)) {
                                    CustomToast.show(PersonalInfoActivity.this, R.string.info_check_username);
                                    Utils.shake(PersonalInfoActivity.this, et_input);
                                } else {
                                    sendBindUsernameRequest();
                                    mInputUsernameDialog.dismiss();
                                }
                            } else {
                                Utils.shake(PersonalInfoActivity.this, et_input);
                            }
                        } else if (id == R.id.btn_negative) {
                            mInputUsernameDialog.dismiss();
                        }
                    }
                });
    }

    private void sendBindEmailRequest() {
        String sysLang = CommonUtils.getLanguageEnv();
        if (!"zh-CN".equals(sysLang) && !"zh-TW".equals(sysLang)) {
        }
    }

    /*
     * 输入绑定的邮箱
     */
    private Dialog mInputEmailDialog;

    private void inputEmailDialog() {
        Resources rs = getResources();
        // Uses the same edit dialog as the username flow, prefilled with the current email. The
        // open-guard flag is cleared on cancel, on an unchanged entry and on any other view id.
        mInputEmailDialog = DialogUtils.showCommonEditDialog(
                this, false, rs.getString(R.string.info_input_email), null, null, rs.getString(R.string.info_input_email), userInfo.getEmail(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.et_input) {
                            final EditText et_input = (EditText) v;
                            email = et_input.getText().toString().trim();
                            if (!TextUtils.isEmpty(email)) {
                                // Re-entering the existing address closes the dialog without
                                // sending anything.
                                if (email.equals(userInfo.getEmail())) {
                                    mInputEmailDialog.dismiss();
                                    mInputEmailDialogPoped = false;
                                } else if (!InputChecker.isEmail(email)) {
                                    CustomToast.show(PersonalInfoActivity.this, R.string.info_input_valid_email);
                                    Utils.shake(PersonalInfoActivity.this, et_input);
                                } else {
                                    sendBindEmailRequest();
                                    // Here the guard flag stays set after the dialog closes, so
                                    // the email row will not reopen it.
                                    mInputEmailDialog.dismiss();
                                }
                            } else {
                                Utils.shake(PersonalInfoActivity.this, et_input);
                            }
                        } else if (id == R.id.btn_negative) {
                            mInputEmailDialog.dismiss();
                            mInputEmailDialogPoped = false;
                        }else{
                            mInputEmailDialogPoped = false;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            // Same result code as the system back path, but the extra is a boolean
            // "UserNameChanged" rather than the name itself.
            if (isUserNameChange) {
                Intent it = new Intent();
                it.putExtra("UserNameChanged", true);
                setResult(BIND_EMAIL, it);
            }
            finish();
        } else if (id == R.id.ll_change_pwd) {
            Intent intent = new Intent(this, ChangePwdActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.ll_help_tools) {
            startActivity(new Intent(this, HelpToolsActivity.class));
        } else if (id == R.id.ll_avatar) {
            // The avatar dialog and its inflated view are built on first use and reused. The
            // camera and album listeners are therefore attached only once.
            if (dialogAvatar == null) {
                dialogAvatar = new AlertDialog.Builder(this, R.style.alertDialog).create();
            }
            if (dialogAvatarView == null) {
                dialogAvatarView = LinearLayout.inflate(this, R.layout.custom_alertdialog_avatar, (ViewGroup) this.findViewById(R.id.ll_custom_alertdialog));
                dialogAvatarView.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAvatar.dismiss();
                        avatarFromCamera();
                    }
                });
                dialogAvatarView.findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogAvatar.dismiss();
                        avatarFromAlbum();
                    }
                });
            }
            dialogAvatar.show();
            // The custom layout is set after show because an AlertDialog installs its own content
            // when it is first shown, which would replace a layout set earlier.
            dialogAvatar.setContentView(dialogAvatarView);
        } else if (id == R.id.ll_username || id == R.id.tv_username) {
            inputUsernameDialog();
        } else if (id == R.id.ll_email || id == R.id.tv_email) {
            // The email dialog opens only when no email is bound yet and no email dialog is
            // already open; a bound email is display only.
            if (TextUtils.isEmpty(userInfo.getEmail()) && ! mInputEmailDialogPoped) {
                mInputEmailDialogPoped = true;
                inputEmailDialog();
            }

        }
    }

    private void avatarFromCamera() {
        Intent intentFromCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // 判断存储卡是否可以用，可用进行存储
        if (URLConstants.isExistSdCard()) {
            // With storage available, the camera writes the full image to temp_avatar.png in the
            // external storage root. onActivityResult reads it back from that path. Without
            // storage, no output file is named.
            intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCamera, REQUEST_AVATAR_FROM_CAMERA);
    }

    private void avatarFromAlbum() {
        Intent intentFromAlbum = new Intent();
        intentFromAlbum.setAction(Intent.ACTION_PICK);
        intentFromAlbum.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Opens the gallery picker; the chosen image's URI comes back in the result intent's data.
        startActivityForResult(intentFromAlbum, REQUEST_AVATAR_FROM_ALBUM);
    }

    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a square crop of 200×200 pixels. return-data makes it
        // hand the cropped bitmap back in the "data" extra instead of a file. Request code 5
        // routes the reply to setAvatar.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的图中进行设置
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX , outputY : 剪切的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_AVATAR_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel from the camera, the gallery or the crop step ends the flow without changing
        // anything.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AVATAR_FROM_ALBUM:
                // For a non-cancelled gallery result, the picked image URI is expected in the
                // returned intent.
                Uri uri = intent.getData();
                cropRawPhoto(uri);
                break;

            case REQUEST_AVATAR_FROM_CAMERA:
                // 判断存储卡是否可用，可用进行响应的操作
                if (URLConstants.isExistSdCard()) {
                    // The camera returns no URI here, so the same temp path used when launching
                    // the camera is rebuilt. That is why this branch repeats the storage check.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                } else {
                    CustomToast.show(this, R.string.common_no_sdcard);
                }
                break;
            case REQUEST_AVATAR_RESULT:
                if (intent != null) {
                    setAvatar(intent);
                }
                break;
        }
    }

    /**
     * Handles the cropped bitmap returned by the crop step.
     */
    private void setAvatar(Intent intent) {
        Bundle extras = intent.getExtras();// 获取返回来的内容
        if (extras != null) {
            final Bitmap photo = extras.getParcelable("data");
            // The bitmap goes into the shared static field just before setAvtar is called on the
            // shared controller.
            ContentManageCenter.bm = photo;
            SingleFactory.bc.setAvtar();
            iv_avatar.setImageBitmap(photo);// 显示在ImageView 上
            ICamGlobal.isRefreshAvatar = true;
            // Saves the bitmap under the user's uuid on a worker thread, so this save does not
            // block the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    Utils.saveBitmap(getUUID(), photo, PersonalInfoActivity.this);
                }
            }).start();
            // Runs on the UI thread and overwrites temp_avatar.png, including any camera capture
            // stored there, with the cropped image.
            saveAvatar2Ali(this, photo);// 保存到sd卡并上传
        }
    }

    /**
     * Reads the uuid from the shared user info on first use and caches it in the uuid field; an
     * empty cached value is looked up again.
     */
    public String getUUID() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = ICamGlobal.getInstance().getUserInfo().getUuid();
        }
        return uuid;
    }

    String uuid;

    /*
     * 保存并上传头像
     */
    public void saveAvatar2Ali(Context context, Bitmap bitmap) {
        // The old temp file is deleted first so a stale image cannot remain if the write fails.
        File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
        }
        // Write errors are swallowed above, so file length is the success test. A failed open
        // leaves no file (length 0) and the upload step is skipped.
        if (file.length() > 0) {
            avatarFile = file;
            saveAvatar2AliOss(context, file);
        }
    }

    private File avatarFile;

    AlertDialog dialogAvatar;
    View dialogAvatarView;
    /**
     * Selects which dialog's confirm button DataReturn presses after a V3_LOGIN success
     * (BIND_USENAME or BIND_EMAIL).
     */
    int requestFlag;
    private static final String IMAGE_FILE_NAME = "temp_avatar.png";
    public static final int BIND_USENAME = 1;
    public static final int BIND_EMAIL = 2;
    /**
     * Request codes 3, 4 and 5 are distinct, which lets onActivityResult tell the camera, gallery
     * and crop replies apart.
     */
    public static final int REQUEST_AVATAR_FROM_ALBUM = 3;
    public static final int REQUEST_AVATAR_FROM_CAMERA = 4;
    public static final int REQUEST_AVATAR_RESULT = 5;
    /**
     * Pixel size requested from the crop activity; it matches the 1:1 aspect ratio.
     */
    private static int output_X = 200;
    private static int output_Y = 200;
    static final int SHOW_TOAST = 0;

    /**
     * Its result is checked on the main thread in onPostExecute.
     */
    private class UploadFileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... json) {
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // A null result posts the avatar-failure toast through handler case 0.
            if (res == null) {
                handler.sendMessage(MessageUtil.set(SHOW_TOAST, "toast", getResources().getString(R.string.info_change_avatar_fail)));
            }
        }
    }

    String upLoadFileToAli(String json) {
        // Starts the task and returns at once. The null return does not depend on the upload
        // outcome.
        new UploadFileTask().execute(json);
        return null;
    }

    /**
     * Function: 处理服务器返回的结果
     *
     * @param json
     * @param apiType
     * @param success true:apiType的请求成功 false :apiType的请求失败
     */
    protected void DataReturn(boolean success, RouteApiType apiType, String json) {
        // Only successful replies are acted on; a failure reported by iCamAPIHander falls through
        // with no effect.
        if (success) {
            switch (apiType) {
                case V3_LOGIN: {// 登入成功并处理后
                    // After login, presses the confirm button of the pending bind dialog so the
                    // original request is repeated.
                    switch (requestFlag) {
                        case BIND_USENAME:
                            dialogView.findViewById(R.id.btn_positive).performClick();
                            break;
                        case BIND_EMAIL:
                            dialogEmailView.findViewById(R.id.btn_positive).performClick();
                            break;
                    }
                }
                break;
                case V3_USER_USERNAME:// 绑定用户名
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    CustomToast.show(this, R.string.info_bind_username_success);
                    this.tv_username.setText(username);
                    userInfo.setUsername(username);
                    isUserNameChange = true;
                    // Once a username is bound, both click listeners are removed, so it cannot be
                    // edited again from this screen.
                    ll_username.setOnClickListener(null);
                    tv_username.setOnClickListener(null);
                    SharedPreferences sp = this.getSharedPreferences("spConfig", MODE_PRIVATE);
                    // commit writes synchronously on the UI thread. The name is stored under the
                    // key "accuontName" exactly as spelled, so any reader must use the same key.
                    sp.edit().putString("accuontName", username).commit();
                    break;
                case V3_USER_EMAIL:// 绑定邮箱
                    if (dialogEmail != null && dialogEmail.isShowing()) {
                        dialogEmail.dismiss();
                    }
                    // Shows the address saved by the email dialog and copies it into userInfo, so
                    // a later dialog prefills with it.
                    this.tv_email.setText(email);
                    userInfo.setEmail(email);
                    CustomToast.show(this, R.string.info_bind_email_success);
                    break;

                case V3_TOKEN_UPLOAD_AVATAR:
                    // Passes the token reply JSON to upLoadFileToAli.
                    upLoadFileToAli(json);
                    break;
                case V3_USER_AVATAR:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Success needs both fields equal to 1. For example,
                        // {"status":1,"result":0} shows the failure toast. A missing field makes
                        // getInt throw, and the catch then logs it without a toast.
                        int status = jsonObject.getInt("status");
                        int result = jsonObject.getInt("result");
                        if (status == 1 && result == 1) {
                            // 头像设置成功，无需提示
                        } else {
                            handler.sendMessage(MessageUtil.set(SHOW_TOAST, "toast", getResources().getString(R.string.info_change_avatar_fail)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}

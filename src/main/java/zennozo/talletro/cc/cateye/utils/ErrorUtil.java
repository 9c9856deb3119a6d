/*
 * Maps a server error JSON to a localized message string. Codes 400, 403 and 451 also compare the
 * exact error_msg text, ignoring case. Codes 401 and 429 each map to one message whatever the
 * text. Any other code, or text that is not recognised, yields an empty string.
 */
package zennozo.talletro.cc.cateye.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cloud.home.R;

public class ErrorUtil {
    /**
     * error_code must be present and numeric, or getInt throws JSONException to the caller.
     * error_msg is read only for 400, 403 and 451. Example: {error_code: 403, error_msg: "invalid
     * code."} returns the common_code_error string.
     */
    public static String errorMsg(Context mContext, JSONObject jsonObject) throws JSONException {
        String msg = "";
        if (jsonObject.getInt("error_code") == 400) {//密码等错误
            if (jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Password.")) {
                msg = mContext.getString(R.string.pwd_small_or_simple);//密码过短或过于简单，请重新输入。
            } else if (jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Param.")) {
                msg = mContext.getString(R.string.param_error_or_illegal);//参数错误==非法参数
            } else if (jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Username.")) {
                msg = mContext.getString(R.string.exception_1110);//无效的账号
            }
        } else if (jsonObject.getInt("error_code") == 401) {
            msg = mContext.getString(R.string.exception_1111);//用户没有权限，请重新登陆。
        } else if (jsonObject.getInt("error_code") == 403) {//验证码错误
            if (jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Code.")) {
                msg = mContext.getString(R.string.common_code_error);//验证码错误
            }else if(jsonObject.getString("error_msg").equalsIgnoreCase("Register Conflict.")){
                msg = mContext.getString(R.string.user_have_reg);//用户已存在，注册冲突。
            }else if(jsonObject.getString("error_msg").equalsIgnoreCase("Too Many Trials.")){
                msg = mContext.getString(R.string.sms_too_trials);//验证码次数过多
            }else if(jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Captcha.")){
                // A 403 with "Invalid Captcha." reuses the same send-too-frequently message as
                // code 429.
                msg = mContext.getString(R.string.sms_send_frequently);//验证码发送频繁
            }
            else if(jsonObject.getString("error_msg").equalsIgnoreCase("Invalid Captcha.")){
                msg = mContext.getString(R.string.sms_send_frequently);//验证码发送频繁
            }
        } else if (jsonObject.getInt("error_code") == 429) {
            msg = mContext.getString(R.string.sms_send_frequently);//验证码发送频繁
        } else if (jsonObject.getInt("error_code") == 451) {
            if (jsonObject.getString("error_msg").equalsIgnoreCase("Email Not Registerred.")) {
                msg = mContext.getString(R.string.email_not_registerred);//邮箱没注册过
            }else if(jsonObject.getString("error_msg").equalsIgnoreCase("No Email Binded With Username.")){
                msg = mContext.getString(R.string.no_email_binded_with_username);//该用户名未绑定邮箱，无验证方式
            }
        }
        return msg;
    }
}

/*
 * Factory methods for account calls, each returning an HttpClassRequest built from a response
 * class, an endpoint, an operation name and the two listeners. Every call goes to the access
 * endpoint except userSetRights, which uses the rights endpoint. Methods that take plain strings
 * build a fresh parameter map themselves with fixed key names. The rest pass the caller's map
 * through unchanged, so the caller must supply the keys the server expects. No state is kept
 * between calls.
 */
package com.talletro.videohd.support.http.api;

import com.talletro.videohd.support.http.base.HttpClassRequest;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.support.http.bean.MessageCodeBean;
import com.talletro.videohd.support.http.bean.RegisterUserBean;
import com.talletro.videohd.support.http.bean.UserInfoBean;
import com.talletro.videohd.support.http.bean.VerifyAccount;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.MD5Encryption;

import java.util.HashMap;

public class HttpLoginApi {

    /**
     * 验证用户名是否存在
     *
     * @param userName
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<VerifyAccount> verifyUser(String userName,
                                                                 HttpSuccess<VerifyAccount> listenerSuccess,
                                                                 HttpError listenerError) {
        // A fresh map per call means requests never share parameters; userName is the only key,
        // and a null name is stored as a null value, which HashMap allows.
        HashMap<String, Object> para = new HashMap<String, Object>();
        para.put("userName", userName);
        return new HttpClassRequest<VerifyAccount>(VerifyAccount.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "isNameExist", listenerSuccess, listenerError);
    }

    /**
     * desc :获取验证码
     *
     * @param telePhone
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<MessageCodeBean> getSmsCode(String telePhone, String action,
                                                                   HttpSuccess<MessageCodeBean> listenerSuccess,
                                                                   HttpError listenerError) {
        HashMap<String, Object> para = new HashMap<String, Object>();
        // Phone and action go into a fresh map under exactly these keys, and the request carries
        // the isPhoneExist operation, not a code-specific one.
        para.put("phone", telePhone);
        para.put("action", action);
        return new HttpClassRequest<MessageCodeBean>(MessageCodeBean.class,
                para, "https://ams.cloud.example:52182/AMS/user/access/",
                "isPhoneExist", listenerSuccess, listenerError);
    }

    /**
     * desc :手机注册
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<RegisterUserBean> registerUser(
            HashMap<String, Object> para,
            HttpSuccess<RegisterUserBean> listenerSuccess,
            HttpError listenerError) {
        // The caller's map is passed through unchanged; unlike changeUserPassword, nothing here
        // hashes a password value.
        return new HttpClassRequest<RegisterUserBean>(RegisterUserBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "registByPhone", listenerSuccess, listenerError);
    }

    /**
     * desc :服务器登录接口
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<LoginUserBean> loginUser(
            HashMap<String, Object> para,
            HttpSuccess<LoginUserBean> listenerSuccess,
            HttpError listenerError) {
        // The response is parsed into LoginUserBean; the credentials and their form come entirely
        // from the caller's map.
        return new HttpClassRequest<LoginUserBean>(LoginUserBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "userLogin", listenerSuccess, listenerError);
    }

    /**
     * desc :分享权限设置
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<HttpBaseBean> userSetRights(
            HashMap<String, Object> para,
            HttpSuccess<HttpBaseBean> listenerSuccess,
            HttpError listenerError) {
        // The rights endpoint is used here instead of the access endpoint that every other method
        // in this class targets.
        return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/rights",
                "setShareRights", listenerSuccess, listenerError);
    }

    /**
     * desc :根据手机号码，找回密码
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<HttpBaseBean> resetUserPassword(
            HashMap<String, Object> para,
            HttpSuccess<HttpBaseBean> listenerSuccess,
            HttpError listenerError) {
        // The parameters pass through unchanged, so the phone number and the new password must
        // already be in the map under the keys the server reads.
        return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "resetPasswdByPhone", listenerSuccess, listenerError);
    }

    /**
     * desc :密码更新
     *
     * @param oldPassword
     * @param newPassword
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<HttpBaseBean> changeUserPassword(
            String oldPassword, String newPassword,
            HttpSuccess<HttpBaseBean> listenerSuccess,
            HttpError listenerError) {
        HashMap<String, Object> para = new HashMap<String, Object>();
        // Both passwords are hashed with md5Small before they are stored. The caller passes plain
        // text, and only the two digests enter the map.
        para.put("oldPasswd", MD5Encryption.md5Small(oldPassword));
        para.put("newPasswd", MD5Encryption.md5Small(newPassword));
        CustomLog.e("--------------qqqqqqqqqqqq");
        return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "updatePasswd", listenerSuccess, listenerError);
    }

    /**
     * 绑定移动邮箱
     *
     * @param email
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<HttpBaseBean> bindEmail(
            String email, HttpSuccess<HttpBaseBean> listenerSuccess,
            HttpError listenerError) {
        HashMap<String, Object> para = new HashMap<String, Object>();
        // The single email key goes into a fresh map, sent with the userMailChange operation.
        para.put("email", email);
        return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "userMailChange", listenerSuccess, listenerError);
    }

    /**
     * 更新用户信息
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<HttpBaseBean> changeUserName(
            HashMap<String, Object> para,
            HttpSuccess<HttpBaseBean> listenerSuccess,
            HttpError listenerError) {
        // The name aside, this sends the caller's map with the userNameAuth operation; which
        // fields change depends wholly on that map.
        return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "userNameAuth", listenerSuccess, listenerError);
    }

    /**
     * 获取用户信息
     *
     * @param para
     * @param listenerSuccess
     * @param listenerError
     */
    public static <T> HttpClassRequest<UserInfoBean> getUserInfo(
            HashMap<String, Object> para,
            HttpSuccess<UserInfoBean> listenerSuccess,
            HttpError listenerError) {
        // A read call parsed into UserInfoBean; the caller's map supplies any identifying fields.
        return new HttpClassRequest<UserInfoBean>(UserInfoBean.class, para,
                "https://ams.cloud.example:52182/AMS/user/access/",
                "getUserInfo", listenerSuccess, listenerError);
    }

}

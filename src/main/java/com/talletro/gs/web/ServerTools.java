/*
 * Wraps each server endpoint in one method that builds a request, sends it and parses the reply
 * into an entity. Every method writes the target into the static field ContentManageCenter.url and
 * the body or query string into ContentManageCenter.json, then calls makeRequest with only an HTTP
 * method class, so request details travel through that shared static state rather than arguments.
 * Both fields must be set before makeRequest and are overwritten by the next call. Device-related
 * calls encrypt the JSON body with SecretUtil.encrypt and ContentManageCenter.encryptKey and run
 * the reply through parseEncryptMessage before a typed ParseCommonData parser. Calls that read
 * ContentManageCenter.token or uId depend on those fields already holding values.
 */
package com.talletro.gs.web;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talletro.common.exception.CcpException;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.JsonUtils;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.business.UploadFile;
import com.talletro.gs.encrypt.SecretUtil;
import com.talletro.gs.entity.BaseErrEntity;
import com.talletro.gs.entity.BaseMsgEntity;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.entity.LoginGwEntity;
import com.talletro.gs.entity.RegisterDeviceEntity;
import com.talletro.gs.entity.UserDeviceInfosEntity;
import com.talletro.gs.entity.UserInfoDataEntity;
import com.talletro.gs.entity.UserInfoEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.http.HttpUtilsV6;
import com.talletro.gs.parse.ParseCommonData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;

import zennozo.talletro.cc.gateway.utils.SystemManagerUtils;

/**
 * @Tools Layer HTTP request interface related. According to the request parameters, deal with the interface address format.
 * And according to the URL parameter mode http request. Unpacking the HTTP return data.
 * Returns an object that extends the BaseMsgEntity substrate.
 *
 */
public class ServerTools {

    /**
     * Request sender used by every endpoint method; each ServerTools instance owns its own one,
     * created in the constructor.
     */
    private HttpUtilsV6 httpUtils;

    /**
     * Creates the sender eagerly, so every method can call makeRequest without a null check.
     */
    public ServerTools() {
        httpUtils = new HttpUtilsV6();
    }

    /**
     * Escapes a value for use between double quotes in the hand-built JSON bodies below.
     * String.valueOf turns a null argument into the four letters null, so a null field is sent as
     * the string "null" rather than JSON null or an empty string. Example: the input a"b\c becomes
     * a\"b\\c.
     */
    private static String jsonText(String value) {
        String text = String.valueOf(value);
        // Eight spare chars of capacity cover a few escapes before the builder has to grow; the
        // result length is not limited by it.
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A quote or backslash would end or corrupt the JSON string, so each gets one leading
            // backslash.
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * new regist account
     * @param phone
     * @param countryCode
     * @param pwdMD5
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseMsgEntity registAccount(String phone, String countryCode, String pwdMD5, String terminalId) throws UnsupportedEncodingException, CcpException {
        // Set first; the JSON body below does not depend on it, so the two assignments could swap
        // without effect.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/reg/iot/v3/registByEmailAndPhone";
        // The phone argument may hold an email address; when it matches, it is sent under the
        // email key instead of phone, while phoneCountryCode is still included in both branches.
        if (RegexUtils.isEmailAddress(phone)) {
            ContentManageCenter.json = "{\"email\":\"" + jsonText(phone) + "\",\"phoneCountryCode\":\"" + jsonText(countryCode) + "\",\"password\":\""
                    + jsonText(pwdMD5) + "\",\"terminalId\":\"" + jsonText(terminalId) + "\"}";
        } else {
            ContentManageCenter.json = "{\"phone\":\"" + jsonText(phone) + "\",\"phoneCountryCode\":\"" + jsonText(countryCode) + "\",\"password\":\""
                    + jsonText(pwdMD5) + "\",\"terminalId\":\"" + jsonText(terminalId) + "\"}";
        }
        // Plain POST; the reply is handed straight to the parser without a parseEncryptMessage
        // step.
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseRegistAccount(result);
    }

    /**
     * new regist account verification code
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseMsgEntity getRegistAccountVerificationCode(String phone, String countryCode)
            throws UnsupportedEncodingException, CcpException {
        // The same query string goes into the URL and into json, so both shared fields describe
        // this GET even though the URL already carries the parameters.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/reg/phonecode?phone=" + phone + "&phoneCountryCode=" + countryCode;
        ContentManageCenter.json = "phone=" + phone + "&phoneCountryCode=" + countryCode;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseRegistAccount(result);
    }

    /**
     * new regist account verify verification code
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseMsgEntity verifyRegistAccountVerificationCode(String phone, String countryCode, String authCode)
            throws UnsupportedEncodingException, CcpException {
        // json must be assigned before url because the URL appends json as its query string;
        // swapping the two lines would append the previous request's body. The email parameter is
        // always sent empty here.
        ContentManageCenter.json = "authCode=" + authCode + "&email=&phone=" + phone + "&phoneCountryCode=" + countryCode;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/reg/iot/v3/registCheckCode?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseRegistAccount(result);
    }

    /**
     * register device
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public RegisterDeviceEntity registDevice() throws UnsupportedEncodingException, CcpException {
        // Fills the device fields in ContentManageCenter as a side effect, so later code that
        // reads osVersion, osType, imei, phoneId or appVersion sees the values gathered here.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/terminal/reg";
        ContentManageCenter.osVersion = Build.VERSION.RELEASE;
        ContentManageCenter.osType = "android";
        TelephonyManager tm = SystemManagerUtils.getTelephonyManager(SingleFactory.ctx);
        // The IMEI comes from the TelephonyManager for SingleFactory.ctx; a null result ends up as
        // the text null in the JSON via jsonText.
        ContentManageCenter.imei = tm.getDeviceId();
        // Device id is the OS type prefixed to the IMEI; for IMEI 123 it becomes android123.
        ContentManageCenter.phoneId = ContentManageCenter.osType + ContentManageCenter.imei;
        try {
            PackageInfo info = SingleFactory.ctx.getPackageManager().getPackageInfo(SingleFactory.ctx.getPackageName(), 0);
            ContentManageCenter.appVersion = info.versionName;
        } catch (Exception e) {
            SingleFactory.mm.printWarnLog(e);
        }
        // appLang and market are not set in this method, so they carry whatever earlier code
        // stored in ContentManageCenter.
        ContentManageCenter.json = "{\"osVersion\":\"" + jsonText(ContentManageCenter.osVersion) + "\",\"deviceId\":\"" + jsonText(ContentManageCenter.phoneId) + "\",\"appVersion\":\"" + jsonText(ContentManageCenter.appVersion)
                + "\",\"osType\":\"" + jsonText(ContentManageCenter.osType) + "\",\"imei\":\"" + jsonText(ContentManageCenter.imei) + "\",\"appLang\":\"" + jsonText(ContentManageCenter.appLang) + "\",\"market\":\""
                + jsonText(ContentManageCenter.market) + "\"}";

        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseRegisterDevice(result);
    }

    /**
     * login account
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public LoginEntity login(String phone, String countryCode, String pwdMD5, String terminalId)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/login/byphone";
        // Email login sends only email, password and terminalId; unlike registAccount it omits
        // phoneCountryCode.
        if (RegexUtils.isEmailAddress(phone)) {
            ContentManageCenter.json = "{\"email\":\"" + jsonText(phone) + "\",\"password\":\"" + jsonText(pwdMD5)
                    + "\",\"terminalId\":\"" + jsonText(terminalId) + "\"}";
        } else {
            ContentManageCenter.json = "{\"phone\":\"" + jsonText(phone) + "\",\"phoneCountryCode\":\"" + jsonText(countryCode) + "\",\"password\":\""
                    + jsonText(pwdMD5) + "\",\"terminalId\":\"" + jsonText(terminalId) + "\"}";
        }
        ContentManageCenter.printInfo();
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        // Reply is parsed directly, without decryption, into a LoginEntity.
        return parseData.parseLogin(result);
    }

    /**
     * Get the list of bound devices
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public UserDeviceInfosEntity getUserDeviceList() throws UnsupportedEncodingException, CcpException {
        // json is assigned first because the URL below embeds it as the query string after the uId
        // path segment.
        ContentManageCenter.json = "token=" + ContentManageCenter.token;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId + "/devices?" + ContentManageCenter.json;
        ContentManageCenter.printInfo();
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        // The reply is decrypted first and only the decoded text reaches the device-list parser.
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseUserDeviceList(decodeData);
    }

    /**
     * gateway login
     *
     * @param gwId
     * @param gwPwdMD5
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public LoginGwEntity loginGateway(String gwId, String gwPwdMD5) throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId + "/rememberCurrentDevice/verfyPassword";
        // Body is built in plain text here and replaced by its encrypted form on the next line;
        // anything added to json after encryption would be sent unencrypted.
        ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\",\"deviceId\":\"" + jsonText(gwId) + "\",\"devicePassword\":\""
                + jsonText(gwPwdMD5) + "\"}";
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        ContentManageCenter.printInfo();
        SingleFactory.mm.printWarnLog("loginGateway :" + gwId);
        // This endpoint is called with PUT, unlike the POST used for most bodies.
        String result = httpUtils.makeRequest(HttpPut.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseLoginGateway(decodeData);
    }

    /**
     * log out
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseMsgEntity logOut() throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/sso/login/logout";
        // Logout sends only the token, and the reply is parsed without a decryption step.
        ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\"}";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseLogOut(result);
    }

    /**
     * bind device
     *
     * @param newDevID
     * @param newPwdMD5
     * @param bindDevType
     */
    public BaseMsgEntity bindDevice(String newDevID, String newPwdMD5, String bindDevType) throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId + "/devices";
        // uId is sent both in the path and in the body; the token travels inside the body that is
        // encrypted next.
        ContentManageCenter.json = "{\"uId\":\"" + jsonText(ContentManageCenter.uId) + "\",\"deviceId\":\"" + jsonText(newDevID) + "\",\"devicePasswd\":\"" + jsonText(newPwdMD5)
                + "\",\"deviceType\":\"" + jsonText(bindDevType) + "\",\"token\":\"" + jsonText(ContentManageCenter.token) + "\"}";
        // Encrypting overwrites the plain JSON in the shared field, so the plain body is not kept
        // anywhere.
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseBindDevice(decodeData);
    }

    /**
     * unBind device
     *
     * @param unbindDevId
     */
    public BaseMsgEntity unBindDevice(String unbindDevId) throws UnsupportedEncodingException, CcpException {
        // DELETE carries its parameters in the URL; json is also set to the token pair, mirroring
        // the GET methods.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId + "/devices/" + unbindDevId
                + "?token=" + ContentManageCenter.token;
        ContentManageCenter.json = "token=" + ContentManageCenter.token;
        String result = httpUtils.makeRequest(HttpDelete.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseUnBindDevice(decodeData);
    }

    /**
     * getDeviceMsgList
     *
     * @param startTime
     * @param endTime
     */
    public BaseMsgEntity getDeviceMsgList(long startTime, long endTime) throws UnsupportedEncodingException, CcpException {
        // Most filter values come from preset ContentManageCenter msg fields, so callers must set
        // msgAlarmCode, msgChildDeviceId, msgCmd, msgDataType, msgSize and msgDevId before
        // calling; only the time range is passed in.
        ContentManageCenter.json = "messageCode=" + ContentManageCenter.msgAlarmCode + "&childDeviceId=" + ContentManageCenter.msgChildDeviceId +
                "&cmd=" + ContentManageCenter.msgCmd + "&dataType=" + ContentManageCenter.msgDataType + "&endTime=" + endTime
                + "&pageSize=" + ContentManageCenter.msgSize + "&startTime=" + startTime
                + "&token=" + ContentManageCenter.token;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/records/" + ContentManageCenter.uId + "/devices/" + ContentManageCenter.msgDevId
                + "?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        BaseMsgEntity bme;
        // The decoded reply may have one of two shapes: any exception from the general history
        // parser makes the same text be parsed again with the camera parser, whose exceptions then
        // propagate.
        try {
            bme = parseData.parseHistoryRecords(decodeData);
        } catch (Exception e) {
            bme = parseData.parseHistoryRecordsCamera(decodeData);
        }
        return bme;
    }

    /**
     * checkCameraBindStatus
     *
     * @param checkCameraBindStatusId
     * @param devType
     */
    public BaseErrEntity checkCameraBindStatus(String checkCameraBindStatusId, String devType, String targetDeviceId, String compoundDeviceId)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId + "/users-devices-verify";
        // Body keys are sent as spelled here, with spaces after the commas; jsonText guards each
        // value before encryption.
        ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\", \"deviceId\":\"" + jsonText(checkCameraBindStatusId) + "\", \"deviceType\":" +
                "\"" + jsonText(devType) + "\", \"targetDeviceId\":\"" + jsonText(targetDeviceId) + "\", \"compoundDeviceId\":\"" + jsonText(compoundDeviceId) + "\"}";
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseCameraBindStatus(decodeData);
    }

    /**
     * get camera bind seed
     *
     * @param getSeedType
     * @param getSeedTargetDeviceId
     * @param getSeedDeviceId
     */
    public BaseErrEntity getCameraBindSeed(String getSeedType, String getSeedTargetDeviceId, String getSeedDeviceId)
            throws UnsupportedEncodingException, CcpException {
        // GET query built before the URL that appends it after the bound-relation-code path.
        ContentManageCenter.json = "deviceType=" + getSeedType
                + "&targetDeviceId=" + getSeedTargetDeviceId + "&token=" + ContentManageCenter.token;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/devices/" + getSeedDeviceId + "/bound-relation-code" + "?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseCameraBindSeed(decodeData);
    }

    /**
     * save pair net config message
     *
     * @param gwId
     * @param bindResult
     */
    public BaseErrEntity savePairNetConfigMsg(String gwId, String bindResult)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId
                + "/saveDeviceKeyValue";
        // The body is sent as plain JSON without SecretUtil.encrypt, yet the reply is still
        // decrypted before parsing.
        ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\", \"deviceId\":\"" + jsonText(gwId)
                + "\", \"bindResult\":\"" + jsonText(bindResult) + "\"}";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseSavePairNetConfigMsg(decodeData);
    }

    /**
     * get camera id
     *
     * @param devID
     */
    public BaseErrEntity getBcCameraId(String devID)
            throws UnsupportedEncodingException, CcpException {
        // The URL and json hold the same three parameters in different orders; type is always the
        // fixed value Bc.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId
                + "/getBcCameraId?token=" + ContentManageCenter.token + "&deviceId=" + devID + "&type=Bc";
        ContentManageCenter.json = "deviceId=" + devID + "&token=" + ContentManageCenter.token + "&type=Bc";
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseBcCameraId(decodeData);
    }

    /**
     * get user information interface
     */
    public UserInfoEntity getAccountInfomation() throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/user/info";
        // Clears json so the previous request's body does not stay in the shared field for this
        // GET.
        ContentManageCenter.json = "";
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseAccountInfomation(result);
    }

    /**
     * set user information interface, only the nick is sent; returns null when no user information is loaded
     */
    public BaseErrEntity setAccountInfomation() throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/user/info/update";
        BaseErrEntity bErr = null;
        // Both uie and its data must be present; otherwise no request is made and the method
        // returns the initial null.
        if (ContentManageCenter.uie != null && ContentManageCenter.uie.getData() != null) {
            UserInfoDataEntity uide = ContentManageCenter.uie.getData();
            String nick = uide.getNick();
            uide.getGender();
            uide.getBirthday();
            uide.getHeight();
            uide.getUsername();
            uide.getAvatar();
            ContentManageCenter.json = "{\"nick\":\"" + jsonText(nick) + "\"}";
            String result = httpUtils.makeRequest(HttpPost.class);
            ParseCommonData parseData = new ParseCommonData();
            // parseAccountInfomation returns a UserInfoEntity, and the assignment to a
            // BaseErrEntity variable compiles only because that type is a BaseErrEntity.
            bErr = parseData.parseAccountInfomation(result);
        }
        return bErr;
    }

    /**
     * set user information interface, post image part
     */
    public BaseErrEntity setAvatar() throws UnsupportedEncodingException, CcpException {
        // Only the URL and an empty json are set here; the image to upload is not passed to this
        // method.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/user/avatar/update";
        ContentManageCenter.json = "";
        // UploadFile.class is passed where the other methods pass an HTTP method class, so
        // makeRequest takes a different request kind here.
        String result = httpUtils.makeRequest(UploadFile.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseBaseErr(result);
    }

    /**
     * update account password by old password
     */
    public BaseErrEntity updateAccountPwd(String oldPwdMD5, String newPwdMD5)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/user/updatepass";
        // Both passwords are passed in already hashed, as the parameter names say, and are placed
        // in the body as given.
        ContentManageCenter.json = "{\"password\":\"" + jsonText(oldPwdMD5)
                + "\",\"newPassword\":\"" + jsonText(newPwdMD5) + "\"}";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseBaseErr(result);
    }

    /**
     * update account password for phone
     */
    public BaseErrEntity updateAccountPwdForPhone(String phone, String newPwdMD5,
                                                  String countryCode, String authCode)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/user/updatepass/byphone";
        // countryCode is inserted without quotes or jsonText, so it must already be a bare JSON
        // value; 86 yields "phoneCountryCode":86, while text like +86 makes the body invalid JSON.
        ContentManageCenter.json = "{\"password\":\"" + jsonText(newPwdMD5) + "\",\"phone\":\"" + jsonText(phone)
                + "\",\"phoneCountryCode\":" + countryCode + ",\"authCode\":\"" + jsonText(authCode) + "\"}";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseBaseErr(result);
    }

    /**
     * get auth code for update account password by phone
     */
    public BaseErrEntity getUpdateAccountPwdAuthCode(String phone, String countryCode)
            throws UnsupportedEncodingException, CcpException {
        // json is set before the URL because the URL appends it as the query string.
        ContentManageCenter.json = "phone=" + phone + "&phoneCountryCode=" + countryCode;
        ContentManageCenter.url = ContentManageCenter.serverPath
                + "/api/user/updatepass/phonecode?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseBaseErr(result);
    }

    /**
     * verify auth code for phone
     */
    public BaseErrEntity verifyPhoneAuthCode(String phone, String authCode, String countryCode)
            throws UnsupportedEncodingException, CcpException {
        // Same ordering rule: the URL below reuses json as its query string.
        ContentManageCenter.json = "authCode=" + authCode + "&phone=" + phone
                + "&phoneCountryCode=" + countryCode;
        ContentManageCenter.url = ContentManageCenter.serverPath
                + "/sso/user/iot/v3/updatePassCheckCode?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        return parseData.parseBaseErr(result);
    }

    /**
     * get ali cloud security key
     * <p>type "1" sends only the key, type "2" sends only the sip domain, other types send both</p>
     *
     * @param aliCloudType
     * @param resName
     * @param cameraUid
     * @param sipDomain
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity getAliCloudSecuritKey(String aliCloudType, String resName, String cameraUid,
                                               String sipDomain)
            throws UnsupportedEncodingException, CcpException {
        // Branches on RegexUtils.isValid against "1", then "2"; each branch sends the same five
        // keys, only blanking key or sdomain, and every branch echoes the type value back.
        if (RegexUtils.isValid("1", aliCloudType)) {
            ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\",\"deviceId\":\""
                    + jsonText(cameraUid) + "\",\"sdomain\":\"\",\"key\":\"" + jsonText(resName) + "\",\"type\":\""
                    + jsonText(aliCloudType) + "\"}";
        } else if (RegexUtils.isValid("2", aliCloudType)) {
            ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\",\"deviceId\":\""
                    + jsonText(cameraUid) + "\",\"sdomain\":\"" + jsonText(sipDomain) + "\",\"key\":\"\",\"type\":\""
                    + jsonText(aliCloudType) + "\"}";
        } else {
            ContentManageCenter.json = "{\"token\":\"" + jsonText(ContentManageCenter.token) + "\",\"deviceId\":\""
                    + jsonText(cameraUid) + "\",\"sdomain\":\"" + jsonText(sipDomain) + "\",\"key\":\"" + jsonText(resName) + "\",\"type\":\""
                    + jsonText(aliCloudType) + "\"}";
        }
        // Encryption runs after the branch so whichever body was built is encrypted; the URL is
        // set afterward since it does not depend on json.
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/devices/resource-token";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseAliCloudSecuritKey(decodeData);
    }

    /**
     * wake cat eye
     *
     * @param cameraId
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity wakeCatEye(String cameraId) throws UnsupportedEncodingException, CcpException {
        // Body is built from a map rather than by hand, so escaping is left to JsonUtils; HashMap
        // iteration order is unspecified, so key order in the JSON is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("token", ContentManageCenter.token);
        map.put("deviceId", cameraId);
        // The action value is sent as the string "0", not a number.
        map.put("action", "0");
        ContentManageCenter.json = new JsonUtils().baseObjectParam(map).toJSONString();
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/ctrl-device";
        // The map-built JSON is encrypted after the URL is set; the order between them does not
        // matter, but encryption must follow the last change to json.
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseBaseErr(decodeData);
    }

    /**
     * update camera name
     *
     * @param devID
     * @param updateName
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity updateCameraName(String devID, String updateName) throws UnsupportedEncodingException, CcpException {
        // Same map, encrypt and decrypt pattern as wakeCatEye, with name carrying the new device
        // name.
        Map<String, Object> map = new HashMap<>();
        map.put("token", ContentManageCenter.token);
        map.put("deviceId", devID);
        map.put("name", updateName);
        ContentManageCenter.json = new JsonUtils().baseObjectParam(map).toJSONString();
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/devices/info";
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseBaseErr(decodeData);
    }

    /**
     * set camera and lock bind relationship
     */
    public BaseErrEntity setBindLockRelationship(String bindLockId, String bindLockType,
                             String bindLockTargetDevid, String bindLockTargetType,
                             String bindLockGwId, String bindLockRelationType)
            throws UnsupportedEncodingException, CcpException {
        // Keys such as targetDeviceid and targetDevicetype are sent exactly as spelled, with
        // lower-case id and type, so renaming them changes the wire names.
        Map<String, Object> map = new HashMap<>();
        map.put("token", ContentManageCenter.token);
        map.put("deviceId", bindLockId);
        map.put("deviceType", bindLockType);
        map.put("targetDeviceid", bindLockTargetDevid);
        map.put("targetDevicetype", bindLockTargetType);
        map.put("gatewayId", bindLockGwId);
        map.put("relationType", bindLockRelationType);

        ContentManageCenter.json = new JsonUtils().baseObjectParam(map).toJSONString();
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/device-relation";
        ContentManageCenter.json = SecretUtil.encrypt(ContentManageCenter.encryptKey, ContentManageCenter.json);
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseBaseErr(decodeData);
    }

    /**
     * get camera and lock bind relationship
     */
    public BaseErrEntity getBindLockRelationship(String devID)
            throws UnsupportedEncodingException, CcpException {
        // targetDeviceid is always sent empty; json comes first because the URL appends it after
        // the device-relation path.
        ContentManageCenter.json = "targetDeviceid=&token=" + ContentManageCenter.token;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/device-relation/" + devID + "?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseGetBindRelationship(decodeData);
    }

    /**
     * delete camera and lock bind relationship
     */
    public BaseErrEntity delBindLockRelationship(String devID)
            throws UnsupportedEncodingException, CcpException {
        // Builds the same URL and query as getBindLockRelationship; only the DELETE method
        // differs, and the reply uses the same parser.
        ContentManageCenter.json = "targetDeviceid=&token=" + ContentManageCenter.token;
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/device-relation/" + devID + "?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpDelete.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseGetBindRelationship(decodeData);
    }

    /**
     * get online camera fireware version
     *
     * @param alias
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity getOnlineFirewareVerion(String alias)
            throws UnsupportedEncodingException, CcpException {
        // This query carries no token, unlike the other device calls; search takes the alias, and
        // type and version are fixed at 1.
        ContentManageCenter.json = "search=" + alias + "&type=1&version=1";
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/"
                + ContentManageCenter.uId + "/devices/version?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseOnlineFirewareVersion(decodeData);
    }

    /**
     * queryDevInfo
     *
     * @param queryDevId
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity getDevInfo(String queryDevId)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.json = "token=" + ContentManageCenter.token;
        // Device info and getMonitorData build the same URL shape, differing only in the
        // getChildDevices suffix and the parser used.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId
                + "/devices/" + queryDevId + "?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseGetDevInfo(decodeData);
    }

    /**
     * 获取门口机数据
     *
     * @param queryDevId
     * @return
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity getMonitorData(String queryDevId)
            throws UnsupportedEncodingException, CcpException {
        ContentManageCenter.json = "token=" + ContentManageCenter.token;
        // Same token query and decryption as getDevInfo, with the getChildDevices path and the
        // monitor parser.
        ContentManageCenter.url = ContentManageCenter.serverPath + "/iot/v2/users/" + ContentManageCenter.uId
                + "/devices/" + queryDevId + "/getChildDevices?" + ContentManageCenter.json;
        String result = httpUtils.makeRequest(HttpGet.class);
        ParseCommonData parseData = new ParseCommonData();
        String decodeData = parseData.parseEncryptMessage(result);
        return parseData.parseGetMonitor(decodeData);
    }

    /**
     * get gateway time zone, not implemented
     *
     * @return
     */
    public BaseErrEntity getGwTimeZone() {
        return null;
    }

    /**
     * set gw timeZone, not implemented
     *
     * @return
     */
    public BaseErrEntity setGwTimeZone() {
        return null;
    }

    /**
     * saveFeedback
     *
     * @throws UnsupportedEncodingException
     * @throws CcpException
     */
    public BaseErrEntity saveFeedback(String phone, String feedbackContent)
            throws UnsupportedEncodingException, CcpException {
        // Feedback body mixes caller values with shared state: appVersion and osType come from
        // ContentManageCenter, as filled by registDevice, and email is always sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("appVersion", ContentManageCenter.appVersion);
        map.put("phoneModel", ContentManageCenter.osType);
        map.put("feedbackContent", feedbackContent);
        map.put("email", "");
        map.put("uId", ContentManageCenter.uId);
        // Serialized through JsonUtils from the map and sent unencrypted, unlike the other
        // map-built bodies.
        ContentManageCenter.json = new JsonUtils().baseObjectParam(map).toJSONString();
        ContentManageCenter.url = ContentManageCenter.serverPath + "/api/feedback/saveFeedback";
        String result = httpUtils.makeRequest(HttpPost.class);
        ParseCommonData parseData = new ParseCommonData();
        parseData.parseEncryptMessage(result);
        return parseData.parseBaseErr(result);
    }

    public BaseErrEntity setPushAlarmConfig() {
        return null;
    }

    public BaseErrEntity getPushAlarmConfig() {
        return null;
    }
}

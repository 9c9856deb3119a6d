/*
 * Single-method listener that receives account, md5Pwd and token when a login succeeds.
 */
package cc.talletro.ihome.wan.sdk.user;

/**
 * AMS 登录（或令牌过期后自动重新登录）成功时回调
 */
public interface UserCallback {
	void reloginSuccess(String account, String md5Pwd, String token);
}

package zennozo.talletro.cc.cateye.common;

/**
 * 应用公共配置
 */
public class APPConfig {
	/**
	 * 登录错误，用户名或密码错误(与LoginActivity的Handler消息1一致)
	 */
	public static final int USERNAME_OR_PASSWORD_ERROR = 1;
}

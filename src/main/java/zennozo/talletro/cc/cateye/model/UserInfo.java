/*
 * Serializable user record with two groups of fields: the first describes a logged-in account and
 * the second a lock user. Identity rests on uuid alone: equals, hashCode and compareTo read only
 * that field. So two records with the same uuid are equal whatever else differs, and sorted lists
 * order by it.
 */
package zennozo.talletro.cc.cateye.model;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

import zennozo.talletro.cc.cateye.utils.Utils;

/**
 * 用户信息：登录账户(auth、sip账号、头像...)和门锁用户(编号、类型、密码、有效期、场景)共用
 */
public class UserInfo implements Serializable, Comparable<UserInfo> {
	private static final long serialVersionUID = 1L;

	private String auth;
	private String suid;
	private String sdomain;
	private String uuid;
	/** session的有效期(秒) */
	private long expires;
	private String email;
	private String phone;
	private String username;
	private String avatar;

	private String userType;
	private String password;
	private String peroid;
	private String sceneId;
	private String sceneName;

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getSdomain() {
		return sdomain;
	}

	public void setSdomain(String sdomain) {
		this.sdomain = sdomain;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getExpires() {
		return expires;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 本地保存的头像(Utils.saveBitmap以uuid保存)，没有时返回null
	 */
	public Bitmap getAvatar(Context context) {
		// Reads the locally saved image keyed by uuid through Utils.getBitmap and unwraps the
		// result with get().
		return Utils.getBitmap(uuid, context).get();
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPeroid() {
		return peroid;
	}

	public void setPeroid(String peroid) {
		this.peroid = peroid;
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	/**
	 * 按用户编号排序，数字编号按数值比较
	 */
	@Override
	public int compareTo(UserInfo another) {
		// Null uuids become empty strings before comparing.
		String a = uuid == null ? "" : uuid;
		String b = another.uuid == null ? "" : another.uuid;
		try {
			// When both sides parse as longs the order is numeric, so "9" sorts before "10" (9 <
			// 10), whereas string order would put "10" first.
			return Long.valueOf(a).compareTo(Long.valueOf(b));
		} catch (NumberFormatException e) {
			// Reached when either side is not a number, including an empty uuid, since
			// Long.valueOf("") throws. Plain string order then applies: for "9" vs "a" the
			// characters '9' (57) and 'a' (97) are compared, so "9" comes first, and an empty uuid
			// sorts before any other.
			return a.compareTo(b);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof UserInfo))
			return false;
		UserInfo other = (UserInfo) o;
		// Null-safe on uuid, so two users whose uuids are both null are equal.
		return uuid == null ? other.uuid == null : uuid.equals(other.uuid);
	}

	@Override
	public int hashCode() {
		// Hashes only uuid, with 0 for null, so users that are equal under equals share a hash
		// code.
		return uuid == null ? 0 : uuid.hashCode();
	}
}

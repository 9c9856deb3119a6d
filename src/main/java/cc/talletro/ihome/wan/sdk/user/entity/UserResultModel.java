/*
 * Groups two CommandResult subclasses: one for a login token, one for a registered user id.
 */
package cc.talletro.ihome.wan.sdk.user.entity;

import cc.talletro.ihome.wan.core.http.CommandResult;

public class UserResultModel {
	
	
	public static class LoginResult extends CommandResult{
		public String token;
	}
	
	public static class RegisterResult extends CommandResult{
		public String userId;
	}
	
}

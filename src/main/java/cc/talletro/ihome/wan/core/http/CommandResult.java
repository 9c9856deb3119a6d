package cc.talletro.ihome.wan.core.http;

/**
 * 服务器命令的结果，status 为服务器返回的状态（0 成功，-1 没有应答）
 */
public class CommandResult {
	public int status;
}

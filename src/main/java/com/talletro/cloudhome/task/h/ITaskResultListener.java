package com.talletro.cloudhome.task.h;

import com.talletro.gs.constant.RouteApiType;

/**
 * A call with a single String argument resolves to the String overload of OnSuccess, not the
 * varargs one.
 */
public interface ITaskResultListener {

	/**
	 * 任务处理失败
	 * 
	 * @param taskId 任务ID
	 * @param e 异常信息
	 */
	void OnFail(RouteApiType taskId, Exception e);

	/**
	 * 任务处理成功
	 * 
	 * @param taskId 任务ID
	 * @param resultTasks 附加参数
	 */
	void OnSuccess(RouteApiType taskId, Object... resultTasks);
	
	
	/**
	 * 任务处理成功
	 * @param taskId 任务ID
	 * @param resultTasks 网关返回数据
	 */
	void OnSuccess(RouteApiType taskId, String resultTasks);
}

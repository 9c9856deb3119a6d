/*
 * Success and failure callbacks for network tasks, each given the route API type and variable
 * extra results.
 */
package zennozo.talletro.cc.gateway.utils.callback;

import zennozo.talletro.cc.cateye.common.RouteApiTypeExtendGateway;

/**
 * <p> 通用网络回调
 */
public interface ICommonTaskResultListener {
    void OnSuccess(RouteApiTypeExtendGateway routeApi, Object... objects);
    void OnFail(RouteApiTypeExtendGateway routeApi, Object... objects);
}

/*
 * Holds one gateway call: a method name and JSON parameters, a result string set later, and an
 * active flag that can only be switched off.
 */
package cc.talletro.ihome.wan.core;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class GatewayRequest {
    private String method;
    private JSONObject params;
    private String result;
    /**
     * New requests start active; deactivate is the only member that changes the flag, and nothing
     * sets it back.
     */
    private boolean active = true;
    private Map<String, String> headers = new HashMap<>();

    public GatewayRequest(String method, JSONObject params) {
        this.method = method;
        this.params = params;
    }

    public final String getMethod() {
        return this.method;
    }

    public final void setResult(String result) {
        this.result = result;
    }

    public final void deactivate(boolean success) {
        this.active = false;
    }

    public final JSONObject getParams() {
        return this.params;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String getResult() {
        return this.result;
    }

}

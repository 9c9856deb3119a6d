/*
 * Stand-in for the IPC/SIP video SDK event com.talletro.sdk.android.ipc.rtcv2.message.IPCcameraXmlMsgEvent,
 * posted on org.greenrobot EventBus with a device's answer to an IPCMsgController request: the request's
 * type, a code (0 = done), the device's SIP URI (sip:<deviceId>@<domain>) and the answer as XML.
 */
package com.talletro.sdk.android.ipc.rtcv2.message;

import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;

public class IPCcameraXmlMsgEvent {
    private final IPCMsgApiType apiType;
    private final int code;
    private final String destURI;
    private final String message;

    public IPCcameraXmlMsgEvent(IPCMsgApiType apiType, int code, String destURI, String message) {
        this.apiType = apiType;
        this.code = code;
        this.destURI = destURI;
        this.message = message;
    }

    public IPCMsgApiType getApiType() {
        return apiType;
    }

    public int getCode() {
        return code;
    }

    public String getDestURI() {
        return destURI;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stand-in for the IPC/SIP video SDK interface com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack
 * (vendor SDK, served by no registry): the result of an asynchronous call, 0 on success.
 */
package com.talletro.sdk.android.ipc.rtcv2;

public interface IPCResultCallBack {

    void getResult(int result);
}

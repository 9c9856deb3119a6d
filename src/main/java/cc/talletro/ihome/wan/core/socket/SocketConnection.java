package cc.talletro.ihome.wan.core.socket;

import cc.talletro.ihome.wan.core.Configuration;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.core.base.BaseConnection;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.DesCipher;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.MD5Util;
import cc.talletro.ihome.wan.util.StringUtil;
import cc.talletro.ihome.wan.util.TaskExecutor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Socket 连接
 */
public class SocketConnection extends BaseConnection {

	/**
	 * Heartbeat interval in milliseconds, 60000 by default. It is read only when login schedules
	 * the task, so changing it affects only later logins.
	 */
	public static long heartbeatPeriod = 60 * 1000;

    private RegisterInfo registerInfo;
	private Socket socket;
	private ReadThread readThread;
	private WriteThread writeThread;
	private DesCipher cipher;

	/**
	 * Each run sends a heartbeat and then compares now with getLastTimeStampWhenRevMsg. For
	 * example, with the last message at t=0, the run at 120000 ms passes, but the run at 240000 ms
	 * sees 240000 > 180500 and disconnects with code 5.
	 */
	private Runnable heartbeatTask = new Runnable() {
		@Override
		public final void run() {
			
			Logger.debug("check heatHeart");
			if (isConnected()) {
				sendHeartbeat();
				if (new Date().getTime() - getLastTimeStampWhenRevMsg() > 180500)
					fireDisconnected(5);
			}
		}
	};

	/**
	 * Exceptions are logged and swallowed, so close and fireDisconnected always carry on with the
	 * rest of their teardown.
	 */
	private void cancelHeartbeat() {
		try {
		    TaskExecutor.getInstance().removeScheduled(heartbeatTask);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public boolean isConnected() {
		// Once a Socket has connected, Socket.isConnected stays true even after it is closed.
		// Clearing the socket field in close is what makes this return false.
		return socket != null && socket.isConnected();
	}

	@Override
	public synchronized void close() {
		try {
			cancelHeartbeat();
			if (null != readThread) {
				try {
					readThread.interrupt();
				} catch (Exception e) {
					Logger.error(e);
				}
				readThread = null;
			}
			if (null != writeThread) {
				try {
					writeThread.interrupt();
				} catch (Exception e) {
					Logger.error(e);
				}
				writeThread = null;
			}
			if (null != socket) {
				socket.close();
				socket = null;
			}

		} catch (Exception e) {
			Logger.error(e);
		}

	}

	@Override
	public synchronized int connect(String gwIP, int port) {
	    try {
			// An existing connection returns success at once, without sending the token again.
			if (isConnected()) {
				return 0;
			}
			currentPort = port;
			currentHost = gwIP;
			// Clears any threads or socket left from an earlier attempt before a new socket is
			// made.
			close();
			if (!isConnected() && socket == null) {
				Logger.debug("connect host:" + currentHost + ";port:" + currentPort);
				socket = new Socket();
				InetSocketAddress socketAddress = new InetSocketAddress(currentHost, currentPort);
				// Waits up to 3000 ms for the connection. Failure throws and is caught below, so
				// connect returns -1.
				socket.connect(socketAddress,3000);
				// Reads that block longer than 180500 ms throw SocketTimeoutException in
				// ReadThread, which disconnects with code 2.
				socket.setSoTimeout(180500);
				readThread = new ReadThread(socket, this);
				writeThread = new WriteThread(socket, this);
				readThread.start();
				writeThread.start();
			}
			// A null registerInfo throws NullPointerException here, which is caught below and
			// returns -1.
			JSONObject object = sendImeiToken(registerInfo.getDeviceId(), registerInfo.getSdkToken());
			if (null != object) {
				fireConnected();
				return 0;
			} else {
				// No reply to the token packet means the handshake failed, so the new socket and
				// threads are torn down and -1 is returned.
				close();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return -1;
	}

	private JSONObject sendImeiToken(String imeiId, String sdkToken) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cmd", "01");
			jsonObject.put("imeiId", imeiId);
			if (!StringUtil.isNullOrEmpty(sdkToken)) {
				jsonObject.put("sdkToken", sdkToken);
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest("ACTION_WRITE", jsonObject);
		// WriteThread encrypts only requests whose isActive() is true, and this request's flag is
		// set through deactivate(false).
		request.deactivate(false);
		request = sendPacketCallBack(request);
		return (request != null) ? request.getParams() : null;
	}
	
	@Override
    public int login(Configuration initConfig) {
        String gwID = initConfig.getString("KEY_GATEWAY_ID");
        String gwPWD = initConfig.getString("KEY_GATEWAY_PASSWORD");
        // All required values are checked before anything is sent. A missing one throws instead of
        // returning an error code.
        if (registerInfo == null) {
            throw new UnsupportedOperationException("注册信息是必须的");
        }
        if (StringUtil.isNullOrEmpty(registerInfo.getDeviceId())) {
            throw new UnsupportedOperationException("设备imei是必须的");
        }
        if (StringUtil.isNullOrEmpty(gwID)) {
            throw new UnsupportedOperationException("网关ID是必须的");
        }
        if (StringUtil.isNullOrEmpty(gwPWD)) {
            throw new UnsupportedOperationException("网关密码是必须的");
        }
        // Stays -1 when no reply arrives. Otherwise it becomes the reply's data field as an
        // integer, and that is what login returns.
        int resultData = -1;
        JSONObject object = sendGatewayLogin(gwID, gwPWD, registerInfo);
        if (object != null) {
            GatewayInfo gatewayInfo = new GatewayInfo(object);
            initConfig.put("KEY_GATEWAYINFO", gatewayInfo);
            resultData = StringUtil.toInteger(gatewayInfo.getData());
            gatewayInfo.setGwSerIP(currentHost);

            // Only for result 14 are the reply's port, if present, and its gwSerIP copied into the
            // configuration.
            if (14 == resultData) {
                String serverPort = gatewayInfo.getPort();
                gatewayInfo.getData();
                if (!StringUtil.isNullOrEmpty(serverPort)) {
                	initConfig.put("KEY_CUSTOM_PORT", serverPort);
                }
                
                initConfig.put("KEY_OTHER_IP", object.getString("gwSerIP"));
            }
            // Scheduled after any reply, whatever the result code. The initial delay of 0 sends
            // the first heartbeat immediately.
            TaskExecutor.getInstance().addScheduled(heartbeatTask, 0,
                    heartbeatPeriod, TimeUnit.MILLISECONDS);
		}
        return resultData;
	}
	
	private JSONObject sendGatewayLogin(String gwid, String gwpwd, RegisterInfo info) {
		if (info == null)
			throw new IllegalArgumentException("注册信息不可以为空");
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject gateWay = new JSONObject();
			gateWay.put("gwID", gwid);
			gateWay.put("gwPwd", gwpwd);
			JSONArray dataArray = new JSONArray();
			dataArray.add(gateWay);

			jsonObject.put("data", dataArray);
			jsonObject.put("cmd", "03");
			jsonObject.put("appID", info.getAppID());
			jsonObject.put("appType", info.getAppType());
			jsonObject.put("appVer", info.getAppVersion());
			if (!StringUtil.isNullOrEmpty(info.getSdkToken())) {
				jsonObject.put("sdkToken", info.getSdkToken());
			}
			jsonObject.put("imeiId", info.getDeviceId());
			jsonObject.put("imsiId", info.getSimId());
			jsonObject.put("netType", info.getNetType());
			jsonObject.put("simSerialNo", info.getSimSerialNo());
			jsonObject.put("simCountryIso", info.getSimCountryIso());
			jsonObject.put("simOperatorName", info.getSimOperatorName());
			jsonObject.put("phoneType", info.getPhoneType());
			jsonObject.put("phoneOS", info.getPhoneOS());
			jsonObject.put("lang", info.getLang());
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest("ACTION_WRITE", jsonObject);
		request.setResult(gwid);
		request = sendPacketCallBack(request);
		return (request != null) ? request.getParams() : null;
	}

	public final DesCipher getCipher() {
		if (registerInfo == null || StringUtil.isNullOrEmpty(registerInfo.getDeviceId()))
			throw new UnsupportedOperationException("设备imei必须的");
		// The cipher is built once and cached, so changing the device id in registerInfo later
		// does not change the key.
		if (cipher == null) {
			// The key is the first 8 characters of MD5Util.encrypt applied to the device id.
			String key = MD5Util.encrypt(registerInfo.getDeviceId()).substring(0, 8); // 设备id
            DesCipher cipher = new DesCipher();
            cipher.setKey(key);
			this.cipher = cipher;
		}
		return cipher;
	}

	public String encrypt(String message) {
		return getCipher().encrypt(message);
	}

	@Override
	public String decode(String message) {
		return getCipher().decrypt(message);
	}

	public final void setRegisterInfo(RegisterInfo registerInfo) {
		this.registerInfo = registerInfo;
	}
	
	@Override
	public String getAppID() {
		return this.registerInfo.getAppID();
	}

	@Override
	public void sendPacket(GatewayRequest request) {
		// Packets sent while disconnected, or before the writer thread exists, are dropped
		// silently.
		if (isConnected() && writeThread != null) {
			writeThread.enqueue(request);
		}
	}


    protected final JSONObject sendHeartbeat() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", "00");
        } catch (JSONException e) {
            Logger.error(e);
        }
        GatewayRequest request = new GatewayRequest("ACTION_WRITE", jsonObject);
        request = sendPacketCallBack(request);
        return (request != null) ? request.getParams() : null;
    }
	
	@Override
	public void fireDisconnected(int code) {
	    // Tears down the socket, threads and heartbeat before the base class notifies listeners.
	    // ReadThread, WriteThread and the heartbeat task all reach this method.
	    close();
        cancelHeartbeat();
		super.fireDisconnected(code);
	}

}

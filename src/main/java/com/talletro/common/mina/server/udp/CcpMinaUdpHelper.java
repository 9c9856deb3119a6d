/*
 * Looks up the UDP sessions held by a CcpMinaUdpServer's acceptor, by session id, to count them,
 * fetch one or write an object to one. The server must be set, and its acceptor must exist through
 * start or setNioDatagramAcceptor, before any of these calls. Each call reads the acceptor's
 * managed-session map afresh and wraps failures in CcpException.
 */
package com.talletro.common.mina.server.udp;

import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;

import java.util.Map;

import org.apache.mina.core.session.IoSession;

/**
 * 描述：云联接入MINA UDP 辅助接口类
 * 
 */
public class CcpMinaUdpHelper {
	
	/**
	 * CCP MINA UDP服务器对象
	 */
	private CcpMinaUdpServer ccpMinaUdpServer; 
	
	/**
	 * 获取 MINA UDP服务器 对象
	 */
	public CcpMinaUdpServer getCcpMinaUdpServer() {
		return ccpMinaUdpServer;
	}
	/**
	 * 设置 MINA UDP服务器 对象
	 */
	public void setCcpMinaUdpServer(CcpMinaUdpServer ccpMinaUdpServer) {
		this.ccpMinaUdpServer = ccpMinaUdpServer;
	}
	
	
	/**
	 * 获取当前服务器的链接数
	 * @return 当前服务器的链接数
	 */
	public int getConNum(){
		// Throws NullPointerException when no server or acceptor is present yet.
		return ccpMinaUdpServer.getNioDatagramAcceptor().getManagedSessionCount();
	}
	
	
	/**
	 * 写对象到指定客户端
	 */
	@SuppressWarnings("unchecked")
	public void write(Long clientId,Object obj) throws CcpException{
		if(clientId == null || obj == null){
			throw new CcpException(CcpErrorCode.ERROR_WRITE_PARAMS_ILLEGAL);
		}
		try {
			Map<Long, IoSession> conMap = ccpMinaUdpServer.getNioDatagramAcceptor().getManagedSessions();	
			IoSession session = conMap.get(clientId);
			// An unknown id gives a null session here, and the resulting NullPointerException is
			// rethrown as ERROR_WRITE_CLIENT_FAIL.
			session.write(obj);
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_WRITE_CLIENT_FAIL,e);
		}
	}
	

	/**
	 * 通过ID获取链接
	 * @param clientId
	 * @return
	 * @throws CcpException
	 */
	@SuppressWarnings("unchecked")
	public IoSession getSessionById(Long clientId)throws CcpException{
		if(clientId == null){
			// A null id gets the same params-illegal code that write uses.
			throw new CcpException(CcpErrorCode.ERROR_WRITE_PARAMS_ILLEGAL);
		}
		try {
			Map<Long, IoSession> conMap = ccpMinaUdpServer.getNioDatagramAcceptor().getManagedSessions();	
			// Returns null for an unknown id instead of throwing, unlike write.
			return conMap.get(clientId);
			
		} catch (Exception e) {
			throw new CcpException(CcpErrorCode.ERROR_WRITE_CLIENT_FAIL,e);
		}
	}
}

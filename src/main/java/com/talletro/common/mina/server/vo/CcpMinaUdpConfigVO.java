/*
 * Holds the settings that CcpMinaUdpServer.start reads: listening port, receive, maximum read and
 * send buffer sizes, the IoHandler and an optional codec factory. It is a mutable bean with no
 * validation; ints are 0 and both references null until set. It must be filled before start, which
 * reads each value only while building the acceptor, so later changes do not reach a running
 * server.
 */
package com.talletro.common.mina.server.vo;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * 描述：云联接入MINA UDP 配置值对象
 * 
 */
public class CcpMinaUdpConfigVO {

	/**
	 * 监听端口
	 */
	private int serverPort;
	
	/**
	 * 接收缓冲区大小，单位：字节
	 */
	private int receiveBufferSize;          
	
	/**
	 * 最大读缓冲区大小
	 */
	private int maxReadBufferSize ;   
	
	/**
	 * 数据缓冲大小，单位：字节
	 */
	private int sendBufferSize;     
	
	/**
	 * 业务处理句柄
	 */
	private IoHandler handler; 
		  
	/**
	 * UDP数据编解码器
	 */
	private ProtocolCodecFactory protocolCodecFactory = null; 
	
	
	/**
	 * 获取UDP服务监听端口
	 * @return UDP服务监听端口
	 */
	public int getServerPort() {
		// Zero until set; start binds whatever value is here.
		return serverPort;
	}
	
	
	/**
	 * 设置UDP服务监听端口
	 * @param serverPort UDP服务监听端口
	 */
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	
	
	/**
	 * 获取接收缓冲区大小，单位：字节
	 * @return 接收缓冲区大小，单位：字节
	 */
	public int getReceiveBufferSize() {
		return receiveBufferSize;
	}
	
	
	/**
	 * 设置接收缓冲区大小，单位：字节
	 * @param receiveBufferSize 接收缓冲区大小，单位：字节
	 */
	public void setReceiveBufferSize(int receiveBufferSize) {
		this.receiveBufferSize = receiveBufferSize;
	}
	
	
	/**
	 * 获取最大读缓冲区大小，单位：字节
	 * @return 最大读缓冲区大小，单位：字节
	 */
	public int getMaxReadBufferSize() {
		// start passes this value to setMaxReadBufferSize on the datagram session config.
		return maxReadBufferSize;
	}
	
	
	/**
	 * 设置最大读缓冲区大小，单位：字节
	 * @param maxReadBufferSize 最大读缓冲区大小，单位：字节
	 */
	public void setMaxReadBufferSize(int maxReadBufferSize) {
		this.maxReadBufferSize = maxReadBufferSize;
	}
	
	
	/**
	 * 获取数据缓冲大小，单位：字节
	 * @return 数据缓冲大小，单位：字节
	 */
	public int getSendBufferSize() {
		return sendBufferSize;
	}
	
	
	/**
	 * 设置数据缓冲大小，单位：字节
	 * @param sendBufferSize 数据缓冲大小，单位：字节
	 */
	public void setSendBufferSize(int sendBufferSize) {
		this.sendBufferSize = sendBufferSize;
	}

	
	/**
	 * 获取当前业务处理句柄
	 * @return 当前业务处理句柄
	 */
	public IoHandler getHandler() {
		return handler;
	}
	
	
	/**
	 * 设置当前业务处理句柄
	 * @param handler 当前业务处理句柄
	 */
	public void setHandler(IoHandler handler) {
		this.handler = handler;
	}
	
	
	/**
	 * 获取UDP数据编解码器
	 * @return UDP数据编解码器
	 */
	public ProtocolCodecFactory getProtocolCodecFactory() {
		// Null by default, and in that case start adds no codec filter.
		return protocolCodecFactory;
	}
	
	
	/**
	 * 设置UDP数据编解码器
	 * @param protocolCodecFactory UDP数据编解码器
	 */
	public void setProtocolCodecFactory(ProtocolCodecFactory protocolCodecFactory) {
		this.protocolCodecFactory = protocolCodecFactory;
	}


	/**
	 * Uses only the four int fields, matching equals. For example, port 9000 with every size 0
	 * gives 1, 31, 961, 29791, then 29791*31+9000 = 932521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + maxReadBufferSize;
		result = prime * result + receiveBufferSize;
		result = prime * result + sendBufferSize;
		result = prime * result + serverPort;
		return result;
	}


	/**
	 * The handler and the codec factory are ignored, so configs that differ only in those two are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CcpMinaUdpConfigVO other = (CcpMinaUdpConfigVO) obj;
		if (maxReadBufferSize != other.maxReadBufferSize)
			return false;
		if (receiveBufferSize != other.receiveBufferSize)
			return false;
		if (sendBufferSize != other.sendBufferSize)
			return false;
		if (serverPort != other.serverPort)
			return false;
		return true;
	}


	@Override
	public String toString() {
		// The handler and the codec print through their own toString; this class holds no secret
		// fields.
		return "MinaUdpConfigVO [serverPort=" + serverPort + ", receiveBufferSize=" + receiveBufferSize + ", maxReadBufferSize=" + maxReadBufferSize + ", sendBufferSize=" + sendBufferSize + ", handler=" + handler + ", protocolCodecFactory=" + protocolCodecFactory + "]";
	}

}

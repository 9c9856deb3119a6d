/*
 * Holds the settings for a MINA TCP server: listening port, throttle interval, buffer sizes, a
 * connection limit, idle time, TLS key and trust store names with their password, plus the
 * IoHandler and codec factory. It is a mutable bean with no validation, so ints start at 0, the
 * boolean at false and references at null until their setters run. equals and hashCode cover the
 * ints, the boolean and the three strings but not the handler or the codec factory. As a result,
 * two configs that differ only in those two compare equal. toString masks the password.
 */
package com.talletro.common.mina.server.vo;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * 描述：云联接入MINA TCP 配置值对象
 * 
 */
public class CcpMinaTcpConfigVO {
	
	/**
	 * 监听端口
	 */
	private int serverPort;
	
	/**
	 * 节流器间隔时间
	 */
	private int throttleAllowedInterval; 
	
	/**
	 * 接收缓冲区大小，单位：字节
	 */
	private int receiveBufferSize;          
	
	/**
	 * 读缓冲大小、处理缓冲大小，单位：字节
	 */
	private int readBufferSize ;   
	
	/**
	 * 数据缓冲大小，单位：字节
	 */
	private int sendBufferSize;     
	
	/**
	 * 最大连接数 
	 */
	private int connecorMax;        
	
	/**
	 * 空闲时间
	 */
	private int idleTime;  
	
	/**
	 * 是否启用安全传输，默认不启用
	 */
	private boolean sslEnable;    
	
	/**
	 * 密钥文件名
	 */
	private String sslKeyStoreFileName;  
	
	/** 
	 * 信任文件名（服务器CA证书）
	 */
	private String sslTrustStoreFileName;
	
	/** 
	 * 证书密码
	 */
	private String sslPassword; 
	
	/**
	 * 业务处理句柄
	 */
	private IoHandler handler; 
		  
	/**
	 * TCP 数据编解码器
	 */
	private ProtocolCodecFactory protocolCodecFactory = null;  
	
	
	/**
	 * 获取TCP服务监听端口
	 * @return TCP服务监听端口
	 */
	public int getServerPort(){
		// Stays 0 until set; nothing here checks that the value is a valid port.
		return serverPort;
	}
	
	
	/**
	 * 设置TCP服务监听端口
	 * @param serverPort TCP服务监听端口
	 */
	public void setServerPort(int serverPort){
		this.serverPort = serverPort;
	}
	
	
	/**
	 * 获取节流器间隔时间
	 * @return 节流器间隔时间
	 */
	public int getThrottleAllowedInterval(){
		return throttleAllowedInterval;
	}
	
	
	/**
	 * 设置节流器间隔时间
	 * @param throttleAllowedInterval 节流器间隔时间
	 */
	public void setThrottleAllowedInterval(int throttleAllowedInterval){
		// No unit is fixed here; the int is kept exactly as passed.
		this.throttleAllowedInterval = throttleAllowedInterval;
	}
	
	
	/**
	 * 获取接收缓冲区大小，单位：字节
	 * @return 接收缓冲区大小，单位：字节
	 */
	public int getReceiveBufferSize(){
		return receiveBufferSize;
	}
	
	
	/**
	 * 设置接收缓冲区大小，单位：字节
	 * @param receiveBufferSize 接收缓冲区大小，单位：字节
	 */
	public void setReceiveBufferSize(int receiveBufferSize){
		this.receiveBufferSize  =receiveBufferSize;
	}
	
	
	/**
	 * 获取读缓冲大小、处理缓冲大小，单位：字节
	 * @return 读缓冲大小、处理缓冲大小，单位：字节
	 */
	public int getReadBufferSize(){
		return readBufferSize;
	}
	
	
	/**
	 * 设置读缓冲大小、处理缓冲大小，单位：字节
	 * @param readBufferSize 读缓冲大小、处理缓冲大小，单位：字节
	 */
	public void setReadBufferSize(int readBufferSize){
		this.readBufferSize   = readBufferSize;
	}	
	
	
	/**
	 * 获取数据缓冲大小，单位：字节
	 * @return 数据缓冲大小，单位：字节
	 */
	public int getSendBufferSize(){
		return sendBufferSize;
	}
	
	
	/**
	 * 设置数据缓冲大小，单位：字节
	 * @param sendBufferSize 数据缓冲大小，单位：字节
	 */
	public void setSendBufferSize(int sendBufferSize){
		this.sendBufferSize = sendBufferSize;
	}
	
	
	/**
	 * 获取最大连接数
	 * @return 最大连接数
	 */
	public int getConnecorMax(){
		return connecorMax;
	}

    
	/**
	 * 设置最大连接数  
	 * @param connecorMax 最大连接数
	 */
	public void setConnecorMax(int connecorMax){
		// Only stores the limit; nothing in this class counts or caps connections.
		this.connecorMax = connecorMax;
	}
	
	
	/**
	 * 获取空闲时间
	 * @return 空闲时间
	 */
	public int getIdleTime(){
		return idleTime;
	}
	
	
	/**
	 * 设置空闲时间
	 * @param idleTime 空闲时间
	 */
	public void setIdleTime(int idleTime){
		this.idleTime = idleTime;
	}

		
    /**
     * 判断是否启用TLS安全传输
     * @return 是否启用TLS安全传输：true 或 false
     */
	public boolean isSslEnable(){
		// Being a primitive field, this is false until setSslEnable(true) is called.
		return sslEnable;
	}

	
	/**
	 * 设置是否启用TLS安全传输
	 * @param isSslEnable 是否启用TLS安全传输：true 或 false
	 */
	public void setSslEnable(boolean isSslEnable){
		this.sslEnable = isSslEnable;
	}


	/**
	 * 获取密钥文件名
	 * @return 密钥文件名
	 */
	public String getSslKeyStoreFileName(){
		return sslKeyStoreFileName;
	}
	
	
	/**
	 * 设置密钥文件名
	 * @param sslKeyStoreFileName 密钥文件名
	 */
	public void setSslKeyStoreFileName(String sslKeyStoreFileName){
		this.sslKeyStoreFileName = sslKeyStoreFileName;
	}

	
	/**
	 * 获取证书文件名（服务器CA证书）
	 * @return 证书文件名（服务器CA证书）
	 */
	public String getSslTrustStoreFileName(){
		return sslTrustStoreFileName;
	}
	
	
	/**
	 * 设置证书文件名（服务器CA证书）
	 * @param sslTrustStoreFileName 证书文件名（服务器CA证书）
	 */
	public void setSslTrustStoreFileName(String sslTrustStoreFileName){
		this.sslTrustStoreFileName = sslTrustStoreFileName;
	}
	
	
	/**
	 * 获取证书密码
	 * @return 证书密码
	 */
	public String getSslPassword(){
		return sslPassword;
	}
	
	
	/**
	 * 设置证书密码
	 * @param sslPassword 证书密码
	 */
	public void setSslPassword(String sslPassword){
		// The password takes part in equals and hashCode, but toString prints only a mask for it.
		this.sslPassword = sslPassword;
	}
	
	
	/**
	 * 获取当前业务处理句柄
	 * @return 当前业务处理句柄
	 */
	public IoHandler getHandler(){
		return handler;
	}
	
	
	/**
	 * 设置当前业务处理句柄
	 * @param handler 当前业务处理句柄
	 */
	public void setHandler(IoHandler handler){
		this.handler = handler;
	}
	
	
	/**
	 * 获取TCP数据编解码器
	 * @return TCP数据编解码器
	 */
	public ProtocolCodecFactory getProtocolCodecFactory(){
		// Null unless a factory was set explicitly.
		return protocolCodecFactory;
	}


	
	/**
	 * 设置TCP数据编解码器
	 * @param protocolCodecFactory TCP数据编解码器
	 */
	public void setProtocolCodecFactory(ProtocolCodecFactory protocolCodecFactory){
		this.protocolCodecFactory = protocolCodecFactory; 
	}


	/**
	 * Folds each field into a running value with multiplier 31, using the same fields equals
	 * compares so equal objects hash alike. For example, with connecorMax 100 and idleTime 60 the
	 * first two steps give 31*1+100 = 131, then 31*131+60 = 4121. Later steps overflow int and
	 * wrap silently, which is harmless for hashing.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + connecorMax;
		result = prime * result + idleTime;
		result = prime * result + readBufferSize;
		result = prime * result + receiveBufferSize;
		result = prime * result + sendBufferSize;
		result = prime * result + serverPort;
		// true contributes 1231 and false 1237, the same constants Boolean.hashCode uses.
		result = prime * result + (sslEnable ? 1231 : 1237);
		// A null string contributes 0, so unset file names and password still hash without error.
		result = prime * result + ((sslKeyStoreFileName == null) ? 0 : sslKeyStoreFileName.hashCode());
		result = prime * result + ((sslPassword == null) ? 0 : sslPassword.hashCode());
		result = prime * result + ((sslTrustStoreFileName == null) ? 0 : sslTrustStoreFileName.hashCode());
		result = prime * result + throttleAllowedInterval;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		// Identity shortcut: an object always equals itself, with no field checks needed.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals a base instance,
		// which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		CcpMinaTcpConfigVO other = (CcpMinaTcpConfigVO) obj;
		// Each field mismatch returns false at once; the order of the checks does not change the
		// result.
		if (connecorMax != other.connecorMax)
			return false;
		if (idleTime != other.idleTime)
			return false;
		if (readBufferSize != other.readBufferSize)
			return false;
		if (receiveBufferSize != other.receiveBufferSize)
			return false;
		if (sendBufferSize != other.sendBufferSize)
			return false;
		if (serverPort != other.serverPort)
			return false;
		if (sslEnable != other.sslEnable)
			return false;
		// Null-safe match: two nulls count as equal, while null against a non-null name does not.
		if (sslKeyStoreFileName == null) {
			if (other.sslKeyStoreFileName != null)
				return false;
		} else if (!sslKeyStoreFileName.equals(other.sslKeyStoreFileName))
			return false;
		if (sslPassword == null) {
			if (other.sslPassword != null)
				return false;
		} else if (!sslPassword.equals(other.sslPassword))
			return false;
		if (sslTrustStoreFileName == null) {
			if (other.sslTrustStoreFileName != null)
				return false;
		} else if (!sslTrustStoreFileName.equals(other.sslTrustStoreFileName))
			return false;
		if (throttleAllowedInterval != other.throttleAllowedInterval)
			return false;
		return true;
	}


	@Override
	public String toString() {
		// The password shows as "******" when set and as null when unset, so logging this object
		// does not reveal it; the handler and codec print through their own toString.
		return "MinaTcpConfigVO [serverPort=" + serverPort + ", throttleAllowedInterval=" + throttleAllowedInterval + ", receiveBufferSize=" + receiveBufferSize + ", readBufferSize=" + readBufferSize + ", sendBufferSize=" + sendBufferSize + ", connecorMax=" + connecorMax + ", idleTime=" + idleTime + ", sslEnable="
				+ sslEnable + ", sslKeyStoreFileName=" + sslKeyStoreFileName + ", sslTrustStoreFileName=" + sslTrustStoreFileName + ", sslPassword=" + (sslPassword == null ? null : "******") + ", handler=" + handler + ", protocolCodecFactory=" + protocolCodecFactory + "]";
	}


}

/*
 * Creates, configures and binds a MINA NioDatagramAcceptor from a CcpMinaUdpConfigVO, and later
 * tears it down. setMinaUdpConfigVO must be called before start. start builds a new acceptor,
 * attaches the handler and the optional codec, applies socket settings and binds the port, while
 * stop unbinds, clears the filter chain and disposes. CcpMinaUdpHelper reaches the live sessions
 * through getNioDatagramAcceptor.
 */
package com.talletro.common.mina.server.udp;

import com.talletro.common.mina.server.vo.CcpMinaUdpConfigVO;

import java.net.InetSocketAddress;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.DatagramSessionConfig;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;

/**
 * 描述：云联接入MINA UDP服务类
 * 
 */
public class CcpMinaUdpServer {
	
	/**
	 * 云联接入MINA UDP服务配置
	 */
	private CcpMinaUdpConfigVO minaUdpConfigVO;
	
	/**
	 * 非阻塞的UDP数据报文服务
	 */
	private NioDatagramAcceptor nioDatagramAcceptor;
	

	
	/**
	 * 获取接入 MINA UDP 配置参数
	 * @return 云联接入 MINA UDP 配置参数
	 */
	public CcpMinaUdpConfigVO getMinaUdpConfigVO(){
		return minaUdpConfigVO;
	}
	
	
	/**
	 * 设置接入 MINA UDP 配置参数
	 * @param minaUdpConfigVO 云联接入 MINA UDP 配置参数
	 */
	public void setMinaUdpConfigVO(CcpMinaUdpConfigVO minaUdpConfigVO){
		this.minaUdpConfigVO = minaUdpConfigVO;
	}
	
	
	/**
	 * 获取当前非阻塞的UDP数据报文服务对象
	 * @return 非阻塞的UDP数据报文服务对象
	 */
	public NioDatagramAcceptor getNioDatagramAcceptor(){
		return nioDatagramAcceptor;
	}
	
	
	/**
	 * 设置非阻塞的UDP数据报文服务对象
	 * @param nioDatagramAcceptor 非阻塞的UDP数据报文服务对象
	 */
	public void setNioDatagramAcceptor(NioDatagramAcceptor nioDatagramAcceptor){
		this.nioDatagramAcceptor = nioDatagramAcceptor;
	}


	
	/**
	 * UDP服务器启动
	 * 
	 * @throws Exception  UDP服务启动异常
	 */
	public void start() throws Exception {
		// 创建非阻塞的UDP数据报文服务
		this.nioDatagramAcceptor = new NioDatagramAcceptor();
		this.nioDatagramAcceptor.setHandler(minaUdpConfigVO.getHandler());
		
		// 配置上 UDP 编解码器
		if (minaUdpConfigVO.getProtocolCodecFactory() != null) {
			// Without a codec factory no filter is added, so the handler receives raw IoBuffer
			// messages; the name "codec" lets the filter be found or removed later by name.
			this.nioDatagramAcceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(minaUdpConfigVO.getProtocolCodecFactory()));
		}
		
        // 设置 UDP 会话配置参数
		DatagramSessionConfig datagramSessionConfig = this.nioDatagramAcceptor.getSessionConfig();
		// Lets the port be bound again soon after an earlier socket on it closed, for example on a
		// quick restart.
		datagramSessionConfig.setReuseAddress(true);
		// The sizes are copied from the config unchecked, so a field that was never set passes 0
		// through.
		datagramSessionConfig.setReceiveBufferSize(minaUdpConfigVO.getReceiveBufferSize());
		datagramSessionConfig.setMaxReadBufferSize(minaUdpConfigVO.getMaxReadBufferSize());
		datagramSessionConfig.setSendBufferSize(minaUdpConfigVO.getSendBufferSize());

		// 绑定端口
		try {
			// Binds on all local addresses; a configured port of 0 would make the system choose a
			// free port.
			this.nioDatagramAcceptor.bind(new InetSocketAddress(minaUdpConfigVO.getServerPort()));
		} catch (Exception e) {
			// Disposing on failure releases the acceptor's I/O resources before the bind error is
			// rethrown; the field still refers to the disposed acceptor.
			this.nioDatagramAcceptor.dispose();
			throw e;
		}
	}
	

	/**
	 * UDP服务停止
	 */
	public void stop() {
		// Needs a prior start or setNioDatagramAcceptor; otherwise the field is null and this
		// throws NullPointerException.
		nioDatagramAcceptor.unbind();
		nioDatagramAcceptor.getFilterChain().clear();
		nioDatagramAcceptor.dispose();
	}


}

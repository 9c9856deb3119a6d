package com.talletro.videohd.support.localnet;

import com.talletro.videohd.utils.CustomLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 局域网内给摄像机传文件(固件升级). Over one TCP connection to ip:port it writes the file name
 * (DataOutputStream.writeUTF), the length (writeLong) and the bytes, then reads the camera's
 * answer (readUTF): the file name when the camera took the file. Any failure gives "".
 */
public class SocketManager {
	private static final int TIMEOUT = 30 * 1000;

	public String SendFile(String fileName, String filePath, String ip, int port) {
		File file = new File(filePath);
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(fileName);
			out.writeLong(file.length());
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
			out.flush();
			return new DataInputStream(socket.getInputStream()).readUTF();
		} catch (IOException e) {
			CustomLog.e("SendFile: " + e.getMessage());
			return "";
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

/*
 * Reads gateway messages one line at a time on its own thread and dispatches each one through the
 * connection. Each line is passed through the connection's decode step and parsed as JSON. The
 * result is offered to the packet collector first and goes to general packet processing only if
 * the collector does not claim it. End of stream, five unparseable lines in a row, or an I/O error
 * ends the loop with a disconnect notification. The finally block closes the reader.
 */
package cc.talletro.ihome.wan.core.socket;

import cc.talletro.ihome.wan.core.Connection;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 读取网关端信息线程
 */
public final class ReadThread extends Thread {

    private BufferedReader reader;
    private Connection connection;
    /**
     * Counts consecutive lines that fail JSON parsing. It is reset after every good line, so only
     * five failures in a row disconnect, not five in total.
     */
    private int badMessageCount = 0;

    public ReadThread(Socket socket, Connection connection) throws IOException {
        this.connection = connection;
        // Input is read as UTF-8, and readLine splits on line terminators, so each gateway message
        // must arrive as a single line.
        this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf-8"));
    }

    /**
     * Listens for all messages from the server.
     */
    @Override
    public final void run() {
    	Logger.debug("readthread:start Read Thread");
        try {
            while (!isInterrupted() && reader != null) {
                String message = reader.readLine();
                // readLine returns null only at end of stream, meaning the peer has closed its
                // side.
                if (message == null) {
                    Logger.error("Read a null line, the socket is closed.");
                    connection.fireDisconnected(-1);
                    break;
                }
                message = connection.decode(message);
                
                Logger.debug("read<--" + message);
                try {
                	GatewayRequest packet = new GatewayRequest("ACTION_READ", JSON.parseObject(message));
                	// A true result means the collector consumed the packet, so general processing
                	// is skipped for it.
                	if (!connection.firePacketCollector(packet))
                		connection.firePacketProcessed(packet);
                    badMessageCount = 0;
                } catch (JSONException e) {
                    badMessageCount++;
                    Logger.error(e);
                    if (badMessageCount >= 5) {
                       Logger.error("Continue catched too many bad formatted message. Will disconnect connection.");
                       connection.fireDisconnected(-1);
                       break;
                    }
                }
            }
        }
        catch (SocketTimeoutException e) {
        	Logger.error(e);
        	Logger.debug("read thread execpetion");
        	connection.fireDisconnected(2);
        }
        catch (SocketException e) {
            // A message starting with "socket closed" in any case is taken as a local close, such
            // as SocketConnection.close, so the thread ends without firing a disconnect.
            if (!e.getMessage().toLowerCase().startsWith("Socket Closed".toLowerCase())) {
            	Logger.error(e);
            	Logger.debug("read thread execpetion");
            	connection.fireDisconnected(2);
            }
        } catch (IOException e) {
        	Logger.error(e);
        	connection.fireDisconnected(2);
        } finally {
        	Logger.debug("readthread:over Read Thread");
            if (reader != null) {
            	try {
            		reader.close();
            	} catch (IOException e) {}
            }
            
        }
    }
    
}

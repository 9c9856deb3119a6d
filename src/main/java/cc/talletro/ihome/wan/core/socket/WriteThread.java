package cc.talletro.ihome.wan.core.socket;

import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 写发送网关到发送线程
 */
public final class WriteThread extends Thread {

    /**
     * Unbounded, so put never waits for capacity; it can throw InterruptedException only if the
     * calling thread is interrupted.
     */
    private LinkedBlockingQueue<GatewayRequest> queue =
            new LinkedBlockingQueue<GatewayRequest>();

    private SocketConnection connection;
    private Writer writer;

    public WriteThread(Socket socket, SocketConnection connection) throws IOException {
        this.connection = connection;
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "utf-8"));
    }
    
    /**
     * Add GatewayRequest  to the queue
     * 
     * @param request
     *            GatewayRequest to be sent.
     */
    public final void enqueue(GatewayRequest request) {
        try {
            queue.put(request);
        }
        catch (InterruptedException e) {
           Logger.error(e);
           // Restores the caller's interrupt flag after catching the exception.
           Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends outgoing Object from the queue
     */
    @Override
	public final void run() {
    	Logger.debug("writethread: start Thread");
        try {
            while (!isInterrupted()) {
            	// Blocks until a request arrives. SocketConnection.close interrupts this thread,
            	// so a close while it waits here lands in the InterruptedException handler with
            	// code 4.
            	GatewayRequest packet = queue.take();
                // Requests with null params, or taken after the socket is gone, are discarded
                // without being written.
                if (packet != null && packet.getParams() != null && connection.isConnected()) {
                    String message = packet.getParams().toString();
                    Logger.debug("write -->" + message);
                    if (packet.isActive()) {
                        String output = connection.encrypt(message);
                        message = output;
                    }
                    writer.write(message + "\r\n");
                    // Flushing after each message pushes it onto the socket instead of leaving it
                    // in the buffer.
                    writer.flush();
                } 
            }
        }
        catch (SocketException e) {
			// A "socket closed" message comes from a local close, so the thread ends without
			// firing a disconnect.
			if (!e.getMessage().toLowerCase().startsWith("Socket Closed".toLowerCase())) {
				Logger.error(e);
				Logger.debug("write thread execpetion");
				connection.fireDisconnected(2);
			}
        }
        catch (IOException e) {
           Logger.error(e);
           Logger.debug("write thread execpetion");
       	   connection.fireDisconnected(2);
        }
        catch (InterruptedException e) {
        	connection.fireDisconnected(4);
        } finally {
            Logger.debug("writethread: stop Thread");
        }
    }
}

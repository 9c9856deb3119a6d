/*
 * Buffers packets accepted by a filter so one thread can wait for a reply that another thread
 * delivers: the receiving side calls collect, and the sending side blocks in nextPacket until a
 * packet arrives or 10 seconds pass, getting null on timeout.
 */
package cc.talletro.ihome.wan.core.base;

import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class PacketCollector {
    private ArrayBlockingQueue<GatewayRequest> queue;
    private PacketFilter filter;
    private boolean done = false;

    public PacketCollector(PacketFilter packetFilter) {
        this(packetFilter, 5);
    }

    private PacketCollector(PacketFilter packetFilter, int maxSize) {
        this.filter = packetFilter;
        // The queue holds at most five packets.
        queue = new ArrayBlockingQueue<GatewayRequest>(5);
    }

    /**
     * 读取返回的包
     * @param timeout
     * @return
     * @throws InterruptedException
     */
    public final GatewayRequest nextPacket(long timeout) throws InterruptedException {
        return queue.poll(10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 收集包
     * @param packet
     * @return false or true 返回是否收集成功
     */
    public final boolean collect(GatewayRequest packet) {
        if (packet == null || filter == null || !filter.accept(packet)) {
            return false;
        }
        boolean result = false;
        try {
            // When all five slots are taken, this waits up to 2 seconds for space.
            queue.offer(packet, 2 * 1000, TimeUnit.MILLISECONDS);
            result = true;
        } catch (InterruptedException e) {
            Logger.error("PacketCollector queue is full for too long time.");
        }
        return result;
    }
}

/*
 * Matches an incoming packet to a request by comparing the value under the cmd key of the packet's
 * params with the cmd taken from the request at construction.
 */
package cc.talletro.ihome.wan.core.base;

import cc.talletro.ihome.wan.core.GatewayRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * cmd关键字的过滤器
 */
public final class PacketCmdFilter implements PacketFilter {

    private String cmd;

    public PacketCmdFilter(JSONObject requestPacket) {
        if (requestPacket == null) {
            new RuntimeException("json object can not be null");
        }
        if (!requestPacket.containsKey("cmd")) {
            new RuntimeException("json object cmd key is null");
        }
        this.cmd = requestPacket.getString("cmd");
    }

    @Override
    public final boolean accept(GatewayRequest packet) {
        // A null packet or null params is rejected rather than throwing.
        return packet != null && packet.getParams() != null && cmd.equals(packet.getParams().getString("cmd"));
    }

    @Override
    public final String toString() {
        return "PacketCmdFilterby id: " + cmd;
    }
}

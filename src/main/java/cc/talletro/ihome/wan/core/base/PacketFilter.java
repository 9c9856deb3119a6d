/*
 * Yes-or-no test that decides which GatewayRequest packets to pick.
 */
package cc.talletro.ihome.wan.core.base;

import cc.talletro.ihome.wan.core.GatewayRequest;

public interface PacketFilter {
	boolean accept(GatewayRequest packet);
}

// Stand-in for Minecraft 1.8.9's NetHandlerPlayClient (not the game): the connection's player list,
// keyed by UUID.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class NetHandlerPlayClient {
    public final Map<UUID, NetworkPlayerInfo> field_147310_i = new LinkedHashMap<UUID, NetworkPlayerInfo>();

    public NetworkPlayerInfo func_175102_a(UUID id) { return field_147310_i.get(id); }

    public Collection<NetworkPlayerInfo> func_175106_d() { return field_147310_i.values(); }
}

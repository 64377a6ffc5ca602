// Stand-in for Minecraft 1.8.9's NetworkPlayerInfo (not the game): a tab-list entry with its latency.
package net.minecraft.client.network;

public class NetworkPlayerInfo {
    private int responseTime;

    public int func_178853_c() { return responseTime; }

    public void func_178838_a(int responseTime) { this.responseTime = responseTime; }
}

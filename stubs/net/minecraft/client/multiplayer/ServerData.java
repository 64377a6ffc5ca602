// Stand-in for Minecraft 1.8.9's ServerData (not the game): the server joined, by address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78845_b;

    public ServerData(String name, String ip, boolean lan) { field_78845_b = ip; }
}

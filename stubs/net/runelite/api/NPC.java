// Stand-in for a game NPC (the host), not the real one. A click is recorded and the player then
// interacts with it.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC
{
	private final int id;
	private final WorldPoint location;

	public NPC(int id, WorldPoint location)
	{
		this.id = id;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		Client game = Client.current();
		game.click("npc " + id + " " + action);
		game.localPlayer.interacting = this;
	}
}

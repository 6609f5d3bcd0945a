// Stand-in for the client's NPC API (the host), not the real one.
package net.unethicalite.api.entities;

import java.util.Comparator;

import net.runelite.api.Client;
import net.runelite.api.NPC;

public class NPCs
{
	public static NPC getNearest(int id)
	{
		Client game = Client.current();
		return game.npcs.stream().filter(n -> n.getId() == id)
			.min(Comparator.comparingInt(n -> n.getWorldLocation().distanceTo(game.localPlayer.getWorldLocation())))
			.orElse(null);
	}
}

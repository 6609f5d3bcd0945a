// Stand-in for the client's player API (the host), not the real one.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Player;

public class Players
{
	public static Player getLocal()
	{
		return Client.current().localPlayer;
	}
}

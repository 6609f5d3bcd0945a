// Stand-in for the client's varbit API (the host), not the real one: 0 for a varbit never set.
package net.unethicalite.api.game;

import net.runelite.api.Client;

public class Vars
{
	public static int getBit(int id)
	{
		return Client.current().varbits.getOrDefault(id, 0);
	}
}

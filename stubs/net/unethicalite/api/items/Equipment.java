// Stand-in for the client's worn equipment API (the host), not the real one.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public class Equipment
{
	public static boolean contains(int id)
	{
		return Client.current().equipment.getOrDefault(id, 0) > 0;
	}
}

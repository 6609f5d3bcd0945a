// Stand-in for the client's inventory API (the host), not the real one.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public class Inventory
{
	public static boolean contains(int id)
	{
		return getCount(id) > 0;
	}

	public static int getCount(int id)
	{
		return Client.current().inventory.getOrDefault(id, 0);
	}
}

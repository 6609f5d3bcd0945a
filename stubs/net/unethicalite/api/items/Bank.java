// Stand-in for the client's bank API (the host), not the real one: each step is a recorded click
// that moves items between the inventory and the bank as the game would.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public class Bank
{
	public static boolean isOpen()
	{
		return Client.current().bankOpen;
	}

	public static void open()
	{
		Client.current().click("bank open");
		Client.current().bankOpen = true;
	}

	public static void close()
	{
		Client.current().click("bank close");
		Client.current().bankOpen = false;
	}

	public static void depositInventory()
	{
		Client game = Client.current();
		game.click("bank deposit-inventory");
		game.inventory.forEach((id, count) -> game.bank.merge(id, count, Integer::sum));
		game.inventory.clear();
	}

	public static void withdraw(int id, int amount)
	{
		Client game = Client.current();
		game.click("bank withdraw " + id + " " + amount);
		int taken = Math.min(amount, game.bank.getOrDefault(id, 0));
		game.bank.merge(id, -taken, Integer::sum);
		game.inventory.merge(id, taken, Integer::sum);
	}
}

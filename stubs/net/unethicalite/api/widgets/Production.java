// Stand-in for the client's make menu API (the host), not the real one.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;

public class Production
{
	public static boolean isOpen()
	{
		return !Client.current().makeMenu.isEmpty();
	}

	public static void chooseOption(String option)
	{
		Client.current().click("make " + option);
		Client.current().makeMenu.clear();
	}
}

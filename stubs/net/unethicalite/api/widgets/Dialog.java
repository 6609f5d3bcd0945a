// Stand-in for the client's dialog API (the host), not the real one: each choice is a recorded
// click that closes the dialog's page.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;

public class Dialog
{
	/** The open dialog's text, empty when none is open. */
	public static String getText()
	{
		String text = Client.current().dialogText;
		return text == null ? "" : text;
	}

	public static boolean hasOption(String option)
	{
		return Client.current().dialogOptions.contains(option);
	}

	public static void chooseOption(String option)
	{
		Client.current().click("dialog option " + option);
		Client.current().closeDialog();
	}

	public static boolean canContinue()
	{
		return Client.current().dialogCanContinue;
	}

	public static void continueSpace()
	{
		Client.current().click("dialog continue");
		Client.current().closeDialog();
	}

	public static void invokeDialog(DialogOption... options)
	{
		for (DialogOption option : options)
		{
			Client.current().click("dialog " + option);
		}
		Client.current().closeDialog();
	}
}

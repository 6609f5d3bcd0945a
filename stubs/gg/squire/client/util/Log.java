// Stand-in for the bot client's log (the host), not the real one.
package gg.squire.client.util;

public class Log
{
	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}

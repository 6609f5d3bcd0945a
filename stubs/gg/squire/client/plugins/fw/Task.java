// Stand-in for the bot client's task (the host), not the real one.
package gg.squire.client.plugins.fw;

public abstract class Task
{
	/** One step of the task; true when it acted, which ends the client's loop. */
	public abstract boolean run();

	/** Waits that many game ticks. The stand-in game has no clock, so the wait ends at once. */
	protected void sleep(int ticks)
	{
	}
}

// Stand-in for the bot client's task plug-in (the host), not the real one.
package gg.squire.client.plugins.fw;

import java.util.List;

import net.runelite.client.plugins.Plugin;

public abstract class TaskPlugin extends Plugin
{
	/** The tasks the client creates through its injector and runs each loop. */
	public abstract List<Class<? extends Task>> tasks();
}

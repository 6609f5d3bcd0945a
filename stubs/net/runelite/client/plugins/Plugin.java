// Stand-in for the client's plug-in base (the host), not the real one: a plug-in is also the
// Guice module that the client's injector takes its @Provides methods from.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}

// Stand-in for the bot client (the host), not the real one: loads one task plug-in through a Guice
// injector holding the client's services, starts it, creates its tasks, puts the plug-in and the
// tasks marked register on the event bus, and runs the loop.
package gg.squire.client;

import com.google.inject.Binder;
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.plugins.fw.TaskPlugin;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

public class SquireClient
{
	private final Injector injector;
	private final TaskPlugin plugin;
	private final List<Task> tasks;

	public SquireClient(Client client, ConfigManager configManager, Class<? extends TaskPlugin> pluginClass)
		throws Exception
	{
		EventBus eventBus = new EventBus();
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ClientThread.class).toInstance(new ClientThread());
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
			binder.bind(EventBus.class).toInstance(eventBus);
		});
		plugin = pluginClass.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(plugin, binder -> bindInstance(binder, pluginClass, plugin));
		plugin.startUp();
		// A stable sort: tasks of one priority keep the plug-in's order.
		tasks = plugin.tasks().stream()
			.sorted(Comparator.comparingInt((Class<? extends Task> c) -> c.getAnnotation(TaskDesc.class).priority()).reversed())
			.map(injector::getInstance)
			.collect(Collectors.toList());
		for (Task task : tasks)
		{
			if (task.getClass().getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
			}
		}
		eventBus.register(plugin);
	}

	private static <T> void bindInstance(Binder binder, Class<T> type, Object instance)
	{
		binder.bind(type).toInstance(type.cast(instance));
	}

	/** One loop: runs the tasks from the highest priority down; returns the first that acted, or null. */
	public Task loop()
	{
		for (Task task : tasks)
		{
			if (task.run())
			{
				return task;
			}
		}
		return null;
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
	}

	public Injector getInjector()
	{
		return injector;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}
}

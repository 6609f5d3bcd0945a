// Stand-in for the client's event bus (the host), not the real one: hands each posted event to the
// @Subscribe methods of the registered objects that take its type; a handler that throws is logged.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						System.out.println("event handler " + method + " threw:");
						e.getCause().printStackTrace(System.out);
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}

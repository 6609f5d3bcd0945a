// Stand-in for the client's config manager (the host), not the real one: gives a settings
// interface whose items read what was set under their group and key, else their defaults.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(group + "." + item.keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : parse(method, value);
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Method method, String value)
	{
		Class<?> type = method.getReturnType();
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		return value;
	}
}

// Stand-in for the client's widget API (the host), not the real one.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(int groupId, int childId)
	{
		return Client.current().getWidget(groupId, childId);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && widget.isVisible();
	}
}

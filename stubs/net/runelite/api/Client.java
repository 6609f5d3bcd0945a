// Stand-in for the game client (the host), not the real one: one in-memory game state that the
// static API classes read. A start or a test lays it; every click is printed and recorded here.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

public class Client
{
	private static Client current;

	public final Player localPlayer = new Player();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	/** Item id to count, for the inventory, the worn equipment and the bank. */
	public final Map<Integer, Integer> inventory = new HashMap<>();
	public final Map<Integer, Integer> equipment = new HashMap<>();
	public final Map<Integer, Integer> bank = new HashMap<>();
	public boolean bankOpen;
	/** Widgets by (group << 16 | child). */
	public final Map<Integer, Widget> widgets = new HashMap<>();
	/** The open dialog's text, null when no dialog is open. */
	public String dialogText;
	public final List<String> dialogOptions = new ArrayList<>();
	public boolean dialogCanContinue;
	/** The make menu's options; the menu is open while it has any. */
	public final List<String> makeMenu = new ArrayList<>();
	public WorldPoint destination;
	public final List<String> clicks = new ArrayList<>();

	public Client()
	{
		current = this;
	}

	/** The game the static API classes read: the last one made. */
	public static Client current()
	{
		return current;
	}

	public Widget getWidget(int groupId, int childId)
	{
		return widgets.get(groupId << 16 | childId);
	}

	public void setWidget(int groupId, int childId, Widget widget)
	{
		widgets.put(groupId << 16 | childId, widget);
	}

	public void click(String line)
	{
		System.out.println("click: " + line);
		clicks.add(line);
	}

	public void closeDialog()
	{
		dialogText = null;
		dialogOptions.clear();
		dialogCanContinue = false;
	}
}

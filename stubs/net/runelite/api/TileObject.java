// Stand-in for a game object in the scene (the host), not the real one.
package net.runelite.api;

import java.awt.Shape;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * interact only records a click here, whereas the real client sends the action to the game.
 */
public class TileObject
{
	private final int id;
	private final WorldPoint location;
	private final Shape clickbox;
	private final List<String> actions;

	public TileObject(int id, WorldPoint location, Shape clickbox, String... actions)
	{
		this.id = id;
		this.location = location;
		this.clickbox = clickbox;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public Shape getClickbox()
	{
		return clickbox;
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public void interact(String action)
	{
		Client.current().click("object " + id + " " + action);
	}
}

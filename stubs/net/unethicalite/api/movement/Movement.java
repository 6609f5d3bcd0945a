// Stand-in for the client's walking API (the host), not the real one: a walk is a recorded click
// and the player moves until it stands there.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class Movement
{
	public static void setDestination(WorldPoint destination)
	{
		Client game = Client.current();
		game.click("walk " + destination.x() + " " + destination.y() + " " + destination.plane());
		game.destination = destination;
		game.localPlayer.moving = !destination.equals(game.localPlayer.location);
	}

	public static WorldPoint getDestination()
	{
		return Client.current().destination;
	}

	/** A new walk or click may be given: the player is not on its way somewhere. */
	public static boolean shouldWalk()
	{
		return !Client.current().localPlayer.isMoving();
	}
}

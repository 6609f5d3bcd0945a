// Stand-in for the game's local player (the host), not the real one.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player
{
	public WorldPoint location = new WorldPoint(0, 0, 0);
	public boolean moving;
	/** -1 while no animation plays. */
	public int animation = -1;
	public NPC interacting;

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public int getAnimation()
	{
		return animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isIdle()
	{
		return !moving && !isAnimating();
	}

	public NPC getInteracting()
	{
		return interacting;
	}
}

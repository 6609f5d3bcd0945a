// Stand-in for a tile of the game world (the host), not the real one.
package net.runelite.api.coords;

public record WorldPoint(int x, int y, int plane)
{
	/** Tiles apart, the larger of the two axes; another plane is out of reach. */
	public int distanceTo(WorldPoint other)
	{
		return other.plane != plane ? Integer.MAX_VALUE : Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(x, y, 1, 1, plane);
	}
}

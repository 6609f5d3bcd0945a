// Stand-in for a rectangle of game tiles (the host), not the real one.
package net.runelite.api.coords;

public record WorldArea(int x, int y, int width, int height, int plane)
{
	public boolean contains(WorldPoint point)
	{
		return point.plane() == plane && point.x() >= x && point.x() < x + width
			&& point.y() >= y && point.y() < y + height;
	}

	/** Next to a side of the area, not on a corner. */
	public boolean isInMeleeDistance(WorldPoint point)
	{
		if (point.plane() != plane)
		{
			return false;
		}
		boolean alongX = point.x() >= x && point.x() < x + width;
		boolean alongY = point.y() >= y && point.y() < y + height;
		return alongX && (point.y() == y - 1 || point.y() == y + height)
			|| alongY && (point.x() == x - 1 || point.x() == x + width);
	}
}

// Stand-in for the client's scene object API (the host), not the real one: the object nearest the
// local player that fits, or null.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		Client game = Client.current();
		return game.objects.stream().filter(filter)
			.min(Comparator.comparingInt(o -> o.getWorldLocation().distanceTo(game.localPlayer.getWorldLocation())))
			.orElse(null);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}

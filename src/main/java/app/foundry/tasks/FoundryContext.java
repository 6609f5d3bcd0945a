/*
 * Answers the tasks' questions about the foundry by reading varbits, the equipment, the nearest
 * NPC and objects, and the HUD widgets afresh on each call, keeping no state but the injected
 * client. The stage comes from the completion varbit scaled across the tool icons on the
 * completion bar, taken left to right. The tool of that stage gives the object to click and,
 * through where its bar lies along the temperature bar, a temperature range on the same 0 to 1000
 * scale. Each temperature query works out the active station again from scratch.
 */
package app.foundry.tasks;

import java.util.Arrays;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;

/**
 * The state of the foundry that every task reads: the sword, the commission, the mould, the crucible
 * and the HUD's stages and temperatures.
 */
@Singleton
public class FoundryContext
{
	static final int PREFORM = 27010;
	private static final int KOVAC = 11472;
	private static final int BANK_CHEST = 44630;
	private static final int COMMISSION_VARBIT = 13907;
	/**
	 * isCrucibleFull sums all six and counts 28 or more as full; a test sets 20 and 8 in two of
	 * them for exactly 28.
	 */
	private static final int[] CRUCIBLE_BAR_VARBITS = {13931, 13932, 13933, 13934, 13935, 13936};
	private static final int CRUCIBLE_CAPACITY = 28;
	private static final int TEMPERATURE_VARBIT = 13948;
	private static final int COMPLETION_VARBIT = 13949;
	/** Temperature and completion are read on a 0 to 1000 scale. */
	private static final int SCALE = 1000;
	private static final int HUD_GROUP = 754;
	private static final int SWEET_SPOT_CHILD = 4;
	private static final int TEMPERATURE_BAR_CHILD = 73;
	private static final int COMPLETION_BAR_CHILD = 75;
	/**
	 * The inclusive range 4442 to 4449 decides which children of the completion bar count as
	 * stages; the three station sprites lie inside it, so an icon from 4445 to 4449 still counts
	 * as a stage but matches no station.
	 */
	private static final int FIRST_TOOL_ICON = 4442;
	private static final int LAST_TOOL_ICON = 4449;

	/**
	 * Used only for widget lookups; varbits, equipment, NPCs and objects go through the static
	 * helpers.
	 */
	private final Client client;

	@Inject
	public FoundryContext(Client client)
	{
		this.client = client;
	}

	public Client getClient()
	{
		return client;
	}

	public boolean hasSword()
	{
		return Equipment.contains(PREFORM);
	}

	public NPC findNpc()
	{
		return NPCs.getNearest(KOVAC);
	}

	public void interact(String action)
	{
		// Does nothing when no Kovac is found, so callers get no sign that nothing was clicked.
		NPC npc = findNpc();
		if (npc != null)
		{
			npc.interact(action);
		}
	}

	public boolean hasCommission()
	{
		return Vars.getBit(COMMISSION_VARBIT) != 0;
	}

	public boolean isMouldSet()
	{
		// The mould counts as set only when all three parts' varbits are non-zero.
		return Arrays.stream(ForgePart.values()).allMatch(part -> Vars.getBit(part.getVarbit()) != 0);
	}

	public boolean isCrucibleFull()
	{
		return Arrays.stream(CRUCIBLE_BAR_VARBITS).map(Vars::getBit).sum() >= CRUCIBLE_CAPACITY;
	}

	public boolean needsBars()
	{
		// Any crucible below 28 bars, even a part-filled one, still needs bars.
		return !isCrucibleFull();
	}

	public boolean isAtBank()
	{
		// True whenever a bank chest object is found at all; its distance is not checked.
		return TileObjects.getNearest(BANK_CHEST) != null;
	}

	/** The tool icons on the completion bar, left to right: one a stage of the sword. */
	private Widget[] stageIcons()
	{
		Widget bar = client.getWidget(HUD_GROUP, COMPLETION_BAR_CHILD);
		if (bar == null)
		{
			// An empty array rather than null lets stageIndex turn a missing bar into -1.
			return new Widget[0];
		}
		// Sorting by relative x makes the array's order the on-screen order, whatever order the
		// children come in; a test lays them polish, hammer, grindstone and still gets the hammer
		// first.
		return Arrays.stream(bar.getChildren())
			.filter(icon -> icon.getSpriteId() >= FIRST_TOOL_ICON && icon.getSpriteId() <= LAST_TOOL_ICON)
			.sorted(Comparator.comparingInt(Widget::getRelativeX))
			.toArray(Widget[]::new);
	}

	public int getStageIndex()
	{
		return stageIndex(stageIcons());
	}

	private static int stageIndex(Widget[] icons)
	{
		int completion = Vars.getBit(COMPLETION_VARBIT);
		// -1 means no stage: no icons, or completion at 1000 or above, which is a finished sword.
		if (icons.length == 0 || completion >= SCALE)
		{
			return -1;
		}
		// Integer division spreads completion evenly over the icons: with three, 0 gives 0, 400
		// gives 1, 999 gives 2997 / 1000 = 2; since completion stays below 1000 the result stays
		// below icons.length.
		return completion * icons.length / SCALE;
	}

	public FoundryStation getActiveStation()
	{
		Widget[] icons = stageIcons();
		// The same icon array feeds stageIndex and the lookup below, so the index always fits that
		// array.
		int index = stageIndex(icons);
		if (index == -1)
		{
			return null;
		}
		int sprite = icons[index].getSpriteId();
		// Null when the stage's sprite belongs to no station.
		return Arrays.stream(FoundryStation.values())
			.filter(station -> station.getSpriteId() == sprite)
			.findFirst().orElse(null);
	}

	public TileObject getStationObject()
	{
		FoundryStation station = getActiveStation();
		return station == null ? null : TileObjects.getNearest(station.getObjectId());
	}

	public int getCurrentTemperature()
	{
		return Vars.getBit(TEMPERATURE_VARBIT);
	}

	/** The active tool's temperatures, low and high, where its bar lies along the temperature bar; null without one. */
	private int[] getTemperatureRange()
	{
		FoundryStation station = getActiveStation();
		Widget temperatureBar = client.getWidget(HUD_GROUP, TEMPERATURE_BAR_CHILD);
		Widget toolBar = station == null ? null : client.getWidget(HUD_GROUP, station.getRangeBarChild());
		// Null without a tool, without either widget, or with a zero-width temperature bar, which
		// would divide by zero below.
		if (toolBar == null || temperatureBar == null || temperatureBar.getWidth() == 0)
		{
			return null;
		}
		// Example: temperature bar at x 0 and 1000 wide, hammer bar at x 200 and 100 wide, giving
		// 200 * 1000 / 1000 = 200 and 300 * 1000 / 1000 = 300.
		int start = toolBar.getRelativeX() - temperatureBar.getRelativeX();
		return new int[]{
			start * SCALE / temperatureBar.getWidth(),
			(start + toolBar.getWidth()) * SCALE / temperatureBar.getWidth()
		};
	}

	public int getTargetTemperature()
	{
		int[] range = getTemperatureRange();
		// The target is the range's upper end, 300 in the example above; -1 without a range.
		return range == null ? -1 : range[1];
	}

	public boolean isTemperatureInRange()
	{
		int[] range = getTemperatureRange();
		int temperature = getCurrentTemperature();
		// Both ends count: with a range of 200 to 300, 200 and 300 are in range and 199 and 301
		// are not.
		return range != null && temperature >= range[0] && temperature <= range[1];
	}

	public boolean shouldControlTemperature()
	{
		return hasSword() && getActiveStation() != null;
	}

	public boolean isReady()
	{
		// Gives the same result as isTemperatureInRange.
		return isTemperatureInRange();
	}

	/** The HUD shows the sweet spot: the tool is best clicked now. */
	public boolean shouldInteract(Client client)
	{
		// Reads through the client passed in, not the injected field; true only when child 4
		// exists and is visible.
		Widget sweetSpot = client.getWidget(HUD_GROUP, SWEET_SPOT_CHILD);
		return sweetSpot != null && sweetSpot.isVisible();
	}
}

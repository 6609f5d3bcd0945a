package app.foundry.tasks;

import gg.squire.client.SquireClient;
import gg.squire.client.plugins.fw.Task;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;

/** A foundry state laid in the stand-in game, and the plug-in as the stand-in client loads it. */
final class Foundry
{
	static final int KOVAC = 11472;
	static final int PREFORM = 27010;
	static final int CRUCIBLE = 44776;
	static final int MOULD_JIG = 44777;
	static final int BANK_CHEST = 44630;
	static final int LAVA = 44631;
	static final int WATERFALL = 44632;
	static final int MITHRIL = 2359;
	static final int ADAMANTITE = 2361;

	final Client game = new Client();
	final ConfigManager config = new ConfigManager();
	SquireClient client;

	Foundry load() throws Exception
	{
		client = new SquireClient(game, config, SquireGiantsFoundry.class);
		return this;
	}

	SquireGiantsFoundry plugin()
	{
		return client.getInjector().getInstance(SquireGiantsFoundry.class);
	}

	<T extends Task> T task(Class<T> type)
	{
		return client.getTasks().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	/** One loop of the client; the clicks it made. */
	List<String> loop()
	{
		game.clicks.clear();
		client.loop();
		return new ArrayList<>(game.clicks);
	}

	/** The clicks one run of the task made. */
	List<String> run(Task task)
	{
		game.clicks.clear();
		task.run();
		return new ArrayList<>(game.clicks);
	}

	TileObject object(int id, String... actions)
	{
		TileObject object = new TileObject(id, new WorldPoint(3360 + game.objects.size(), 11480, 0),
			new Rectangle(10, 10, 20, 20), actions);
		game.objects.add(object);
		return object;
	}

	NPC kovac()
	{
		NPC npc = new NPC(KOVAC, new WorldPoint(3362, 11482, 0));
		game.npcs.add(npc);
		return npc;
	}

	Foundry commission()
	{
		game.varbits.put(13907, 1);
		return this;
	}

	Foundry mouldSet()
	{
		commission();
		game.varbits.put(13910, 1);
		game.varbits.put(13911, 2);
		game.varbits.put(13912, 3);
		return this;
	}

	/**
	 * A sword on the foundry HUD: stages hammer, grindstone, polish, at that completion (0 to 1000),
	 * and each tool's range 100 wide from 200, 500 and 800 on a temperature bar 1000 wide.
	 */
	Foundry sword(int completion, int temperature)
	{
		mouldSet();
		game.equipment.put(PREFORM, 1);
		game.varbits.put(13949, completion);
		game.varbits.put(13948, temperature);
		Widget stages = widget(754, 75);
		stages.children = new Widget[]{icon(2, 4444, 800), icon(0, 4442, 200), icon(1, 4443, 500)};
		widget(754, 73).width = 1000;
		for (FoundryStation station : FoundryStation.values())
		{
			Widget range = widget(754, station.getRangeBarChild());
			range.x = station.ordinal() * 300 + 200;
			range.width = 100;
			object(station.getObjectId());
		}
		return this;
	}

	private static Widget icon(int index, int sprite, int x)
	{
		Widget icon = new Widget("754:75[" + index + "]");
		icon.spriteId = sprite;
		icon.x = x;
		return icon;
	}

	Widget widget(int group, int child)
	{
		Widget widget = new Widget(group + ":" + child);
		game.setWidget(group, child, widget);
		return widget;
	}

	/** The mould interface open on that tab, the mould list's rows drawn in these colours. */
	Foundry mouldInterface(int tab, int... rowColours)
	{
		commission();
		object(MOULD_JIG);
		widget(718, 2);
		game.varbits.put(13909, tab);
		widget(718, 8).children = new Widget[]{new Widget("718:8[0]"), new Widget("718:8[1]"), new Widget("718:8[2]")};
		Widget list = widget(718, 9);
		list.children = new Widget[rowColours.length * 17];
		for (int i = 0; i < list.children.length; i++)
		{
			list.children[i] = new Widget("718:9[" + i + "]");
			list.children[i].textColor = rowColours[i / 17];
		}
		return this;
	}

	/** An entry of a task's hidden string table, as the class itself left it when it loaded. */
	static String hidden(Class<?> type, String table, int index) throws ReflectiveOperationException
	{
		Field field = type.getDeclaredField(table);
		field.setAccessible(true);
		return ((String[]) field.get(null))[index];
	}
}

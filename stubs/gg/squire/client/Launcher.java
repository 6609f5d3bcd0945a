// Stand-in for starting the bot client (the host), not the real one: lays one foundry state (a
// commission and a mould set, the crucible empty, at the bank chest with the bars in the bank),
// loads the plug-in as the client does and runs a few loops; each click is printed.
package gg.squire.client;

import gg.squire.client.plugins.fw.Task;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.awt.Rectangle;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

public class Launcher
{
	public static void main(String[] args) throws Exception
	{
		Client game = new Client();
		game.localPlayer.location = new WorldPoint(3365, 11485, 0);
		game.objects.add(new TileObject(44630, new WorldPoint(3366, 11485, 0), new Rectangle(0, 0, 10, 10)));
		game.objects.add(new TileObject(44776, new WorldPoint(3370, 11490, 0), new Rectangle(20, 20, 10, 10)));
		game.varbits.put(13907, 1);
		game.varbits.put(13910, 1);
		game.varbits.put(13911, 1);
		game.varbits.put(13912, 1);
		game.bank.put(2359, 100);
		game.bank.put(2361, 100);

		SquireClient client = new SquireClient(game, new ConfigManager(), SquireGiantsFoundry.class);
		System.out.println("loaded " + client.getTasks().size() + " tasks");
		for (int loop = 1; loop <= 4; loop++)
		{
			Task task = client.loop();
			System.out.println("loop " + loop + ": " + (task == null ? "no task acted" : task.getClass().getSimpleName()));
		}
		client.stop();
	}
}

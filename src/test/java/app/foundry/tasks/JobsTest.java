/*
 * One test for each job of the plug-in: each lays a game state through Foundry's helpers, loads
 * the plug-in, runs one loop or one task, and compares the clicks it records as strings. Action
 * texts are taken from the task classes' own string tables by reflection through Foundry.hidden,
 * so the tests hold no copy of them.
 */
package app.foundry.tasks;

import static app.foundry.tasks.Foundry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import net.runelite.api.TileObject;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** One test a job of the plug-in, each through the plug-in as the stand-in client loads it. */
class JobsTest
{
	private final Foundry foundry = new Foundry();

	@Test
	void startLoadsTasksAndOverlayAndTakesBarsFromSettings() throws Exception
	{
		// Only the primary bar and amount are set; the secondary stays at its default of 14
		// adamantite.
		foundry.config.setConfiguration("squiregiantsfoundry", "primaryBar", "IRON_BAR");
		foundry.config.setConfiguration("squiregiantsfoundry", "primaryAmount", 5);
		foundry.mouldSet().object(BANK_CHEST);
		foundry.game.bankOpen = true;
		// The bank holds iron only, which rules out any withdrawal but the configured one.
		foundry.game.bank.put(2351, 50);
		foundry.load();

		assertEquals(13, foundry.client.getTasks().size());
		assertInstanceOf(ClickboxOverlay.class,
			foundry.client.getInjector().getInstance(OverlayManager.class).getOverlays().get(0));
		// contains rather than equals, since the same loop also deposits the inventory and asks
		// for the secondary bar.
		assertTrue(foundry.loop().contains("bank withdraw 2351 5"));
		assertEquals(5, foundry.game.inventory.get(2351));
	}

	@Test
	void takesCommissionFromKovac() throws Exception
	{
		foundry.kovac();
		foundry.load();
		// Without the commission varbit, the first loop talks to Kovac.
		assertEquals(List.of("npc " + KOVAC + " " + hidden(GetCommissionTask.class, "linghtStringTable", 2)), foundry.loop());

		// Once the dialog shows this option, the next loop picks the one from index 1.
		foundry.game.dialogOptions.add(hidden(GetCommissionTask.class, "linghtStringTable", 0));
		assertEquals(List.of("dialog option " + hidden(GetCommissionTask.class, "linghtStringTable", 1)), foundry.loop());
	}

	@Test
	void setsMould() throws Exception
	{
		foundry.commission().object(MOULD_JIG);
		foundry.load();
		assertEquals(List.of("object " + MOULD_JIG + " " + hidden(MouldMaker.class, "stringConstants", 2)), foundry.loop());

		// Tab 0, first row grey and second white; rows are 17 widgets each with the label at
		// offset 2, so the second row's label is 2 + 17 = 19.
		foundry.mouldInterface(0, FoundryWidgetReader.GREY_TEXT_COLOR, 0xFFFFFF);
		assertEquals(List.of("widget 718:9[19] 0"), foundry.loop());
	}

	@Test
	void opensBank() throws Exception
	{
		foundry.mouldSet().load();
		// With the mould set, no bars and no chest object, the loop opens the bank.
		assertEquals(List.of("bank open"), foundry.loop());
		assertTrue(foundry.game.bankOpen);
	}

	@Test
	void takesBarsThenClosesBank() throws Exception
	{
		foundry.mouldSet().object(BANK_CHEST);
		foundry.game.bankOpen = true;
		foundry.game.bank.putAll(Map.of(MITHRIL, 30, ADAMANTITE, 30));
		// Three bronze bars make sure the deposit comes before both withdrawals.
		foundry.game.inventory.put(2349, 3);
		foundry.load();

		assertEquals(List.of("bank deposit-inventory", "bank withdraw 2359 14", "bank withdraw 2361 14"), foundry.loop());
		// With the set-up matched, the next loop only closes the bank.
		assertEquals(List.of("bank close"), foundry.loop());
		assertFalse(foundry.game.bankOpen);
	}

	@Test
	void fillsCrucible() throws Exception
	{
		foundry.mouldSet().object(CRUCIBLE);
		foundry.game.inventory.put(ADAMANTITE, 14);
		foundry.load();
		assertEquals(List.of("object " + CRUCIBLE + " " + hidden(FillCrucibleTask.class, "strings", 0)), foundry.loop());

		foundry.game.makeMenu.addAll(List.of("Mithril bar", "Adamantite bar"));
		// Both bars are offered, but only adamantite is held, so only it is picked.
		assertEquals(List.of("make Adamantite bar"), foundry.loop());
	}

	@Test
	void poursCrucible() throws Exception
	{
		foundry.mouldSet().object(CRUCIBLE, hidden(CrucibleFiller.class, "stringConstants", 1));
		foundry.game.varbits.put(13913, 1);
		foundry.load();
		CrucibleFiller filler = foundry.task(CrucibleFiller.class);
		// Runs the task alone; its first step is to walk.
		assertEquals(List.of("walk 3369 11489 0"), foundry.run(filler));

		// Arrival is the player standing on the destination and no longer moving.
		foundry.game.localPlayer.location = foundry.game.destination;
		foundry.game.localPlayer.moving = false;
		assertEquals(List.of("object " + CRUCIBLE + " " + hidden(CrucibleFiller.class, "stringConstants", 0)), foundry.run(filler));
	}

	@Test
	void picksUpSword() throws Exception
	{
		foundry.mouldSet().object(MOULD_JIG, hidden(SwordPicker.class, "stringConstants", 1));
		foundry.load();
		assertEquals(List.of("object " + MOULD_JIG + " " + hidden(SwordPicker.class, "stringConstants", 0)), foundry.loop());
	}

	@Test
	void heatsSwordIntoRange() throws Exception
	{
		TileObject lava = foundry.sword(0, 100).object(LAVA);
		foundry.object(WATERFALL);
		foundry.load();
		// 100 is below the hammer's 200 to 300 range, so the sword is taken to the lava.
		assertTrue(foundry.loop().get(0).startsWith("object " + LAVA + " "));
		foundry.game.destination = lava.getWorldLocation();
		foundry.game.localPlayer.moving = true;
		assertEquals(List.of(), foundry.loop(), "no new click while walking to the lava");
	}

	@ParameterizedTest
	@EnumSource(FoundryStation.class)
	void worksSwordAtItsStage(FoundryStation station) throws Exception
	{
		// Completion 0, 400 and 800 give stages 0, 1 and 2; temperatures 250, 550 and 850 sit
		// inside ranges 200 to 300, 500 to 600 and 800 to 900, so only that stage's tool is
		// clicked.
		foundry.sword(station.ordinal() * 400, station.ordinal() * 300 + 250).load();
		List<String> clicks = foundry.loop();
		assertEquals(1, clicks.size());
		assertTrue(clicks.get(0).startsWith("object " + station.getObjectId() + " "));
	}

	@Test
	void handsSwordIn() throws Exception
	{
		// Completion 1000 leaves no stage, so the sword is handed to Kovac.
		foundry.sword(1000, 0).kovac();
		foundry.load();
		assertEquals(List.of("npc " + KOVAC + " " + hidden(SwordHandInTask.class, "constantTable", 1)), foundry.loop());

		// Dialog text ending in that entry makes one loop click through five dialog steps in this
		// order.
		foundry.game.dialogText = "..." + hidden(SwordHandInTask.class, "constantTable", 0);
		assertEquals(List.of("dialog NPC_CONTINUE", "dialog PLAIN_CONTINUE", "dialog CHAT_OPTION_ONE",
			"dialog PLAYER_CONTINUE", "dialog NPC_CONTINUE"), foundry.loop());
	}

	@Test
	void resetsSwordWhileMarked() throws Exception
	{
		// Completion 400 is the grindstone stage; with ready set, the reset goes ahead regardless.
		foundry.sword(400, 0).kovac();
		foundry.load();
		foundry.plugin().setReady(true);
		assertEquals(List.of("npc " + KOVAC + " " + hidden(ResetSwordTask.class, "STRINGS", 2)), foundry.loop());

		foundry.game.dialogCanContinue = true;
		assertEquals(List.of("dialog continue"), foundry.loop());

		foundry.game.equipment.clear();
		// Loops once with the sword gone, so the flag can be read afterwards.
		foundry.client.loop();
		assertFalse(foundry.plugin().isReady());
	}

	@Test
	void outlinesToolGreenInRangeAndRedOut() throws Exception
	{
		// 250 lies in the hammer range, 100 lies below it.
		foundry.sword(0, 250).load();
		ClickboxOverlay overlay = foundry.client.getInjector().getInstance(ClickboxOverlay.class);
		assertEquals(Color.GREEN.getRGB(), outlineColour(overlay));

		foundry.game.varbits.put(13948, 100);
		assertEquals(Color.RED.getRGB(), outlineColour(overlay));
	}

	/** Renders the overlay; the colour at the top-left corner of the tool's clickbox. */
	static int outlineColour(ClickboxOverlay overlay)
	{
		// The tool's clickbox spans 10 to 30 on both axes, so pixel 10,10 is its top-left corner.
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
		overlay.render(image.createGraphics());
		return image.getRGB(10, 10);
	}
}

/*
 * Checks the arithmetic of FoundryContext and the conditions under which each task acts or stays
 * idle. Each test builds the state with Foundry's helpers, loads the plug-in, and then changes one
 * varbit, widget or player field at a time, so each assertion tests one branch. Temperature tests
 * use the hammer stage, whose range is 200 to 300 and whose target is 300.
 */
package app.foundry.tasks;

import static app.foundry.tasks.Foundry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

/** The rules and branches the jobs rest on. */
class RulesTest
{
	private final Foundry foundry = new Foundry();

	@Test
	void stageIndexAndActiveStationFollowCompletionAcrossIconsLeftToRight() throws Exception
	{
		foundry.load();
		FoundryContext context = foundry.client.getInjector().getInstance(FoundryContext.class);
		// No sword yet: no icons, so -1 and no station.
		assertEquals(-1, context.getStageIndex());
		assertNull(context.getActiveStation());

		foundry.sword(0, 0);
		assertEquals(FoundryStation.HAMMER, context.getActiveStation());
		// 999 * 3 / 1000 = 2, the rightmost icon, polish.
		foundry.game.varbits.put(13949, 999);
		assertEquals(2, context.getStageIndex());
		assertEquals(FoundryStation.POLISH, context.getActiveStation());
		assertEquals(FoundryStation.POLISH.getObjectId(), context.getStationObject().getId());
		// 1000 is a finished sword: no stage and no object.
		foundry.game.varbits.put(13949, 1000);
		assertEquals(-1, context.getStageIndex());
		assertNull(context.getStationObject());
	}

	@Test
	void temperatureRangeIsWhereTheToolsBarLiesOnTheTemperatureBar() throws Exception
	{
		foundry.sword(0, 200).load();
		FoundryContext context = foundry.client.getInjector().getInstance(FoundryContext.class);
		assertEquals(300, context.getTargetTemperature());
		assertTrue(context.isTemperatureInRange());
		// 199 and 301 are just outside the inclusive ends.
		foundry.game.varbits.put(13948, 199);
		assertFalse(context.isTemperatureInRange());
		foundry.game.varbits.put(13948, 301);
		assertFalse(context.isTemperatureInRange());
	}

	@Test
	void heatingIsStrongOnlyMoreThan25BelowTarget() throws Exception
	{
		// 100 is 200 below the target of 300, far enough for the strong action at the lava.
		TemperatureTask task = temperatureTask(100);
		assertTrue(foundry.run(task).get(0).startsWith("object " + LAVA + " "));
		// While the player's animation is 832, no new click is made at that temperature.
		foundry.game.localPlayer.animation = 832;
		assertEquals(List.of(), foundry.run(task));
		// 278 is only 22 below 300, so one click starts the light action.
		foundry.game.varbits.put(13948, 278);
		assertEquals(1, foundry.run(task).size(), "the light action replaces the strong one");
	}

	@Test
	void coolingIsStrongMoreThan20AboveTarget() throws Exception
	{
		// 322 is 22 above 300, over the margin of 20, so the waterfall is used.
		TemperatureTask task = temperatureTask(322);
		assertTrue(foundry.run(task).get(0).startsWith("object " + WATERFALL + " "));
		foundry.game.localPlayer.animation = 832;
		foundry.game.varbits.put(13948, 330);
		assertEquals(List.of(), foundry.run(task));
		// 315 is only 15 above, so one light-action click follows.
		foundry.game.varbits.put(13948, 315);
		assertEquals(1, foundry.run(task).size(), "the light action replaces the strong one");
	}

	@Test
	void temperatureStopsOnTargetAndLeavesARangeAlone() throws Exception
	{
		// 250 is already in range: the task does nothing.
		TemperatureTask task = temperatureTask(250);
		assertFalse(task.run());
		foundry.game.varbits.put(13948, 100);
		task.run();
		foundry.game.localPlayer.animation = 832;
		foundry.game.varbits.put(13948, 296);
		// At 296 with the action running, the task stops it by walking to the player's own tile.
		assertEquals(List.of("walk 3360 11470 0"), foundry.run(task));

		foundry.game.varbits.put(13948, 100);
		foundry.plugin().setReady(true);
		assertFalse(task.run(), "no temperature control while the sword is reset");
	}

	private TemperatureTask temperatureTask(int temperature) throws Exception
	{
		foundry.sword(0, temperature).object(LAVA);
		foundry.object(WATERFALL);
		// Places the player where the stopping walk in the test above is expected to go.
		foundry.game.localPlayer.location = new WorldPoint(3360, 11470, 0);
		return foundry.load().task(TemperatureTask.class);
	}

	@Test
	void toolTasksActOnlyAtTheirStageWithSwordInRangeAndSweetSpotFirst() throws Exception
	{
		// 400 is the grindstone stage; each next step clears one condition until the hammer acts.
		foundry.sword(400, 250).load();
		SwordHammerTask hammer = foundry.task(SwordHammerTask.class);
		assertFalse(hammer.run(), "grindstone stage");
		foundry.game.varbits.put(13949, 0);
		foundry.game.varbits.put(13948, 350);
		assertFalse(hammer.run(), "out of range");
		foundry.game.varbits.put(13948, 250);
		foundry.game.localPlayer.moving = true;
		assertFalse(hammer.run(), "moving");
		// Creating the sweet-spot widget makes it present, so the hammer is clicked at once.
		foundry.widget(754, 4);
		assertEquals(1, foundry.run(hammer).size(), "the sweet spot clicks at once");
		foundry.game.equipment.clear();
		assertFalse(hammer.run(), "no sword");
	}

	@Test
	void toolTasksDoNotClickAgainWhileAtWork() throws Exception
	{
		foundry.sword(0, 250).load();
		// Animations 9455 and 9454 keep the tool tasks from clicking again, stage after stage.
		foundry.game.localPlayer.animation = 9455;
		assertEquals(List.of(), foundry.loop());
		foundry.game.varbits.putAll(Map.of(13949, 400, 13948, 550));
		foundry.game.localPlayer.animation = 9454;
		assertEquals(List.of(), foundry.loop());
		foundry.game.varbits.putAll(Map.of(13949, 800, 13948, 850));
		assertEquals(List.of(), foundry.loop());
	}

	@Test
	void mouldIsSetForteThenBladeThenTipSkippingLockedMoulds() throws Exception
	{
		// Two grey rows are skipped: the label of the third is 2 + 2 * 17 = 36.
		foundry.mouldInterface(0, FoundryWidgetReader.GREY_TEXT_COLOR, FoundryWidgetReader.GREY_TEXT_COLOR, 0xFFFFFF).load();
		assertEquals(List.of("widget 718:9[36] 0"), foundry.loop());
		foundry.game.varbits.put(13910, 1);
		// The forte is set but tab 0 is still shown, so the blade's tab, child 1, is opened.
		assertEquals(List.of("widget 718:8[1] 0"), foundry.loop());
		foundry.game.varbits.put(13911, 1);
		foundry.game.varbits.put(13909, 2);
		assertEquals(List.of("widget 718:9[36] 0"), foundry.loop());
		foundry.game.varbits.put(13912, 1);
		// With all three parts set, the mould task has nothing left to do.
		assertFalse(foundry.task(MouldMaker.class).run());
	}

	@Test
	void bankSetupMatchesOnlyItsExactCounts() throws Exception
	{
		foundry.load();
		foundry.game.inventory.putAll(Map.of(MITHRIL, 14, ADAMANTITE, 14));
		assertTrue(InventorySetups.current().matchesInventory());
		foundry.game.inventory.put(ADAMANTITE, 15);
		// One bar too many breaks the match: only exact counts are accepted.
		assertFalse(InventorySetups.current().matchesInventory());
		assertEquals(List.of(), foundry.run(foundry.task(BankOpener.class)), "both bars held: no bank");
	}

	@Test
	void crucibleIsNotFilledWhenFullOrBankOrMouldInterfaceOpen() throws Exception
	{
		foundry.mouldInterface(0).mouldSet().object(CRUCIBLE);
		foundry.game.inventory.put(MITHRIL, 14);
		FillCrucibleTask fill = foundry.load().task(FillCrucibleTask.class);
		assertFalse(fill.run(), "mould interface open");
		// Clearing the widgets closes the mould interface, so the next condition is tested alone.
		foundry.game.widgets.clear();
		foundry.game.bankOpen = true;
		assertFalse(fill.run(), "bank open");
		foundry.game.bankOpen = false;
		// 20 + 8 = 28 fills the crucible, which also leaves the bank alone.
		foundry.game.varbits.putAll(Map.of(13931, 20, 13934, 8));
		assertFalse(fill.run(), "crucible full");
		assertEquals(List.of(), foundry.run(foundry.task(BankOpener.class)));
	}

	@Test
	void loopEndsAtTheHighestPriorityTaskThatActs() throws Exception
	{
		foundry.kovac();
		foundry.object(MOULD_JIG);
		foundry.load();
		// With no commission, Kovac is talked to, and the loop returns that task after one click.
		assertInstanceOf(GetCommissionTask.class, foundry.client.loop());
		assertEquals(1, foundry.game.clicks.size());

		foundry.game.clicks.clear();
		foundry.game.localPlayer.moving = true;
		// A moving player gets no task: the loop returns null.
		assertNull(foundry.client.loop(), "a moving player waits");
	}

	@Test
	void swordIsNotHandedInMidStageOrTwice() throws Exception
	{
		foundry.sword(400, 0).kovac();
		SwordHandInTask handIn = foundry.load().task(SwordHandInTask.class);
		assertFalse(handIn.run(), "a stage is left");
		foundry.game.varbits.put(13949, 1000);
		// A finished sword is not handed in while the player is already talking to Kovac.
		foundry.game.localPlayer.interacting = foundry.game.npcs.get(0);
		assertFalse(handIn.run(), "already talking to Kovac");
	}

	@Test
	void overlayDrawsNothingWithPaintOff() throws Exception
	{
		foundry.config.setConfiguration("squiregiantsfoundry", "paintDisabled", true);
		foundry.sword(0, 250).load();
		// With paint off, the sampled pixel stays at 0, the image's empty colour.
		assertEquals(0, JobsTest.outlineColour(foundry.client.getInjector().getInstance(ClickboxOverlay.class)));
	}
}

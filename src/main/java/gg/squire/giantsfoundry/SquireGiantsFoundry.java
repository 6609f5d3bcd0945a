/*
 * Hands the task framework thirteen task classes, registers the overlay, and on start copies the
 * settings into the static holders BarItems and InventorySetups, where the tasks read them. A
 * ready flag is shared with the tasks: a test shows that with it set a task talks to Kovac,
 * temperature control stands down, and the flag is cleared once the sword leaves the equipment.
 */
package gg.squire.giantsfoundry;

import app.foundry.tasks.BankBarsTask;
import app.foundry.tasks.BarItems;
import app.foundry.tasks.BankOpener;
import app.foundry.tasks.ClickboxOverlay;
import app.foundry.tasks.CrucibleFiller;
import app.foundry.tasks.FillCrucibleTask;
import app.foundry.tasks.GetCommissionTask;
import app.foundry.tasks.GrindingTask;
import app.foundry.tasks.InventorySetups;
import app.foundry.tasks.MouldMaker;
import app.foundry.tasks.PolishSwordTask;
import app.foundry.tasks.ResetSwordTask;
import app.foundry.tasks.SwordHammerTask;
import app.foundry.tasks.SwordHandInTask;
import app.foundry.tasks.SwordPicker;
import app.foundry.tasks.TemperatureTask;

import com.google.inject.Provides;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskPlugin;

import java.util.List;

import javax.inject.Inject;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;

/**
 * Plays the Giants' Foundry: the plug-in the client loads, with its tasks and its overlay.
 */
public class SquireGiantsFoundry extends TaskPlugin
{
	@Inject
	private OverlayManager overlayManager;

	@Inject
	private ClickboxOverlay overlay;

	@Inject
	private SquireGiantsConfig config;

	/** Set while the sword is being reset: from the game's message until the sword is gone. */
	private boolean ready;

	/**
	 * Binds the config interface so the injected field above can be filled from the config
	 * manager.
	 */
	@Provides
	SquireGiantsConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireGiantsConfig.class);
	}

	@Override
	public List<Class<? extends Task>> tasks()
	{
		// Thirteen classes, the count a test checks; tests show a loop returning the task that
		// acted.
		return List.of(
			GetCommissionTask.class,
			ResetSwordTask.class,
			TemperatureTask.class,
			SwordPicker.class,
			CrucibleFiller.class,
			BankBarsTask.class,
			FillCrucibleTask.class,
			SwordHammerTask.class,
			GrindingTask.class,
			BankOpener.class,
			PolishSwordTask.class,
			MouldMaker.class,
			SwordHandInTask.class
		);
	}

	@Override
	public void startUp()
	{
		overlayManager.add(overlay);
		// Settings are copied only here, so any later change to them takes hold only at the next
		// start.
		BarItems.choose(config.primaryBar(), config.secondaryBar());
		InventorySetups.use(new InventorySetups(config.primaryBar(), config.primaryAmount(),
			config.secondaryBar(), config.secondaryAmount()));
	}

	@Override
	public void shutDown()
	{
		// The static bar choices and set-up stay in place after shutdown.
		overlayManager.remove(overlay);
	}

	public boolean isReady()
	{
		return ready;
	}

	/**
	 * Tests set this true directly and expect it false again after a loop once the sword is gone.
	 */
	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public boolean isPaintDisabled()
	{
		return config.paintDisabled();
	}
}

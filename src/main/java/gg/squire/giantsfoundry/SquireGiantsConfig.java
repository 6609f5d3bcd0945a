/*
 * Settings under the group "squiregiantsfoundry" that the plug-in copies out when it starts. The
 * default mix of 14 mithril and 14 adamantite bars makes 28, which is the crucible's full count.
 * The key names are the ones tests set through the config manager.
 */
package gg.squire.giantsfoundry;

import app.foundry.tasks.BarItems;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The plug-in's settings: the two bars the crucible is filled with, and their amounts, which by
 * default fill its 28 places.
 */
@ConfigGroup("squiregiantsfoundry")
public interface SquireGiantsConfig extends Config
{
	/**
	 * The amounts are not checked against each other or against 28.
	 */
	@ConfigItem(keyName = "primaryBar", name = "Primary bar", description = "The first bar to fill the crucible with")
	default BarItems primaryBar()
	{
		return BarItems.MITHRIL_BAR;
	}

	@ConfigItem(keyName = "primaryAmount", name = "Primary amount", description = "How many primary bars to take")
	default int primaryAmount()
	{
		return 14;
	}

	@ConfigItem(keyName = "secondaryBar", name = "Secondary bar", description = "The second bar to fill the crucible with")
	default BarItems secondaryBar()
	{
		return BarItems.ADAMANTITE_BAR;
	}

	@ConfigItem(keyName = "secondaryAmount", name = "Secondary amount", description = "How many secondary bars to take")
	default int secondaryAmount()
	{
		return 14;
	}

	/**
	 * Read through the plug-in's isPaintDisabled; with it true the overlay draws nothing.
	 */
	@ConfigItem(keyName = "paintDisabled", name = "Disable paint", description = "Draw no outline around the tool")
	default boolean paintDisabled()
	{
		return false;
	}
}

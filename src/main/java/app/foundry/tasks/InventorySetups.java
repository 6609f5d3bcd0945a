package app.foundry.tasks;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * The bars one trip to the bank takes: the primary and the secondary bar, each in its amount.
 */
public class InventorySetups
{
	private static InventorySetups current;

	private final BarItems primaryBar;
	private final int primaryAmount;
	private final BarItems secondaryBar;
	private final int secondaryAmount;

	public InventorySetups(BarItems primaryBar, int primaryAmount, BarItems secondaryBar, int secondaryAmount)
	{
		this.primaryBar = primaryBar;
		this.primaryAmount = primaryAmount;
		this.secondaryBar = secondaryBar;
		this.secondaryAmount = secondaryAmount;
	}

	/** The set-up from the plug-in's settings, handed over when it starts. */
	public static InventorySetups current()
	{
		return current;
	}

	public static void use(InventorySetups setup)
	{
		current = setup;
	}

	public boolean matchesInventory()
	{
		return Inventory.getCount(primaryBar.getItemId()) == primaryAmount
			&& Inventory.getCount(secondaryBar.getItemId()) == secondaryAmount;
	}

	/** At the open bank: puts the inventory away, then takes both bars. */
	public void withdraw()
	{
		Bank.depositInventory();
		Bank.withdraw(primaryBar.getItemId(), primaryAmount);
		Bank.withdraw(secondaryBar.getItemId(), secondaryAmount);
	}
}

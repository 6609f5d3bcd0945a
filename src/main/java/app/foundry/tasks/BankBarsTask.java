/*
 * Runs only when bars are needed, the player is at a bank and the bank window is open, returning
 * false without acting otherwise. If the current inventory setup already matches, it closes the
 * bank and returns true; if not, it withdraws that setup and returns true.
 */
package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.giantsfoundry.SquireGiantsConfig;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Banking for bars", priority = 150)
public class BankBarsTask extends ConfiguredFoundryTask {
    @Inject
    public BankBarsTask(FoundryContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }

    @Override
    public boolean isFinished() {
        if (!context.needsBars()) {
            return false;
        } else if (!context.isAtBank()) {
            return false;
        } else if (!Bank.isOpen()) {
            return false;
        } else if (InventorySetups.current().matchesInventory()) {
            Bank.close();
            return true;
        } else if (Bank.isOpen()) {
            // Withdraws the whole current setup, then pauses two sleep units before reporting the
            // step done.
            InventorySetups.current().withdraw();
            sleep(2);

            return true;
        }

        return false;
    }
}

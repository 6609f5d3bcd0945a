package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.giantsfoundry.SquireGiantsConfig;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Opening bank", priority = 50)
public class BankOpener extends ConfiguredFoundryTask
{
  private static int[] intConstants;

  /**
   * Determines if an integer is true (non-zero).
   *
   * @param i the integer to evaluate.
   * @return true if the integer is non-zero, false otherwise.
   */
  private static boolean isTrue(int i)
  {
    return i != 0;
  }

  /**
   * Constructor for BankOpener.
   *
   * @param context       the FoundryContext instance.
   * @param plugin        the SquireGiantsFoundry plugin instance.
   * @param config        the SquireGiantsConfig configuration.
   */
  @Inject
  public BankOpener(FoundryContext context, SquireGiantsFoundry plugin, SquireGiantsConfig config)
  {
    super(context, plugin, config);
  }

  /**
   * Checks if the integer value is zero.
   *
   * @param value the integer to check.
   * @return true if the value is zero, false otherwise.
   */
  private static boolean isZero(int value)
  {
    return value == 0;
  }

  /**
   * Initializes the static integer constants.
   */
  private static void initInts()
  {
    intConstants = new int[2];
    intConstants[0] = (0x8e ^ 0x82 ^ (0x79 ^ 0x3b)) & (0x67 ^ 0x72 ^ (0x2e ^ 0x75) ^ -" ".length());
    intConstants[1] = " ".length();
  }

  /**
   * Opens the bank unless a precondition fails or the inventory already holds both bars.
   *
   * @return true if the bank was opened, false otherwise.
   */
  @Override
  public boolean isFinished()
  {
    if (isZero(this.context.isMouldSet() ? 1 : 0))
    {
      return intConstants[0] != 0;
    }
    if (isZero(this.context.needsBars() ? 1 : 0))
    {
      return intConstants[0] != 0;
    }
    if (isTrue(Inventory.contains(BarItems.primaryBar().getItemId()) ? 1 : 0) && isTrue(Inventory.contains(BarItems.secondaryBar().getItemId()) ? 1 : 0))
    {
      return intConstants[0] != 0;
    }
    if (isZero(Bank.isOpen() ? 1 : 0))
    {
      Bank.open();
      return intConstants[1] != 0;
    }
    return intConstants[0] != 0;
  }
  static
  {
      initInts();
  }
}

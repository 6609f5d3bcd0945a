/*
 * Puts bars into the crucible. It does nothing while the crucible is full, a widget reported by
 * the injected reader is showing, or the bank is open. It also does nothing when no crucible is
 * near or the inventory holds neither bar type. With the production menu open, it picks the
 * primary bar's option, or else the secondary's, and pauses. Otherwise it interacts with the
 * crucible using a string decrypted once at class load.
 */
package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.giantsfoundry.SquireGiantsConfig;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Filling crucible", priority = 150)
public class FillCrucibleTask extends ConfiguredFoundryTask {
    /**
     * Holds the single interaction string, filled by the static block before any instance exists.
     * It stays null if decryption throws.
     */
    private static String[] strings;

    @Inject
    private FoundryWidgetReader stateChecker;

    static {
        strings = new String[1];
        strings[0] = decryptDes("", "");
    }

    @Inject
    public FillCrucibleTask(FoundryContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }

    /**
     * Hashes the key with the named digest and keeps the first 8 bytes as a DES key. It then
     * Base64-decodes and decrypts the input and returns the UTF-8 text. Any exception is printed
     * and yields null.
     */
    private static String decryptDes(String s, String key) {
        try {
            SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, ks);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isFinished() {
        if (context.isCrucibleFull()) {
            return false;
        }

        if (stateChecker.isWidgetVisible()) {
            return false;
        } else if (Bank.isOpen()) {
            return false;
        }

        TileObject crucible = TileObjects.getNearest(CRUCIBLE_ID);

        if (crucible == null) {
            return false;
        } else if (!Inventory.contains(BarItems.primaryBar().getItemId()) && !Inventory.contains(BarItems.secondaryBar().getItemId())) {
            return false;
        } else if (Production.isOpen()) {
            if (Inventory.contains(BarItems.primaryBar().getItemId())) {
                Production.chooseOption(BarItems.primaryBar().getProductionOption());

                sleep(4);
                return true;
            }

            if (Inventory.contains(BarItems.secondaryBar().getItemId())) {
                Production.chooseOption(BarItems.secondaryBar().getProductionOption());

                sleep(4);
                return true;
            }
        }

        crucible.interact(strings[0]);
        return true;

    }
}

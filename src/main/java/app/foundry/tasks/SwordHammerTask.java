package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Hammering sword", priority = 100, blocking = true)
public class SwordHammerTask extends BaseFoundryTask {
    private static final String[] constantTable;
    private static final int HAMMER_ANIMATION = 9455;

    static {
        // Built once at class load. A failed decrypt leaves a null entry.
        constantTable = new String[]{constant(0), constant(1)};
    }

    @Inject
    public SwordHammerTask(FoundryContext context) {
        super(context, FoundryStation.HAMMER);
    }

    @Override
    protected boolean isFinished() {
        if (intsEqual(Players.getLocal().getAnimation(), HAMMER_ANIMATION)) {
            return true;
        }
        
        return performAction();
    }

    @Override
    protected boolean performAction() {
        TileObject hammer = context.getStationObject();
        // Without the station object it logs and returns false, so nothing is clicked.
        if (isNull(hammer)) {
            Log.info(constantTable[0]);
            return false;
        }
        
        hammer.interact(constantTable[1]);
        return true;
    }

    private static boolean isNull(Object ref) {
        return ref == null;
    }

    private static int[] constants() {
        // Index 3 is 2, Cipher.DECRYPT_MODE, and index 4 is 0xc8 ^ 0xc0 = 8, the DES key length.
        return new int[]{~0x10 & 0x24ff, 1, (0xff ^ 0xb8) & ~(0xe4 ^ 0xa3), 2, 0xc8 ^ 0xc0};
    }

    private static String constant(int index) {
        return switch (index) {
            case 0 -> decodeXorString("DCAgNDE2YSQqdCo0ITU=", "DAMYT");
            case 1 -> decrypt("uVwVSHgfgAk=", "qPScJ");
            default -> throw new IllegalArgumentException("Unknown const index: " + index);
        };
    }

    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants()[4]), 
                "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants()[3], desKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(encryptedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorString(String encoded, String key) {
        // The decoded bytes are read as UTF-8 before the XOR, so each char, not each byte, is
        // keyed.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats: with a 5-char key, char 5 uses key char 0 again. An empty key
            // throws ArithmeticException unless the decoded text is empty.
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return result.toString();
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }
}

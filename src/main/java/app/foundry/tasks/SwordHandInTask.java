package app.foundry.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.DialogOption;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handing in sword", priority = 10, blocking = true)
public class SwordHandInTask extends Task {
    private static final String[] constantTable;
    
    static {
        // Both strings are decrypted once at class load. A failed decrypt leaves a null entry.
        constantTable = new String[]{constant(0), constant(1)};
    }

    private final FoundryContext context;

    @Inject
    public SwordHandInTask(FoundryContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (isZero(context.hasSword() ? 1 : 0)) {
            return false;
        }
        
        if (isNotNull(context.getActiveStation())) {
            return false;
        }
        
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            return false;
        }

        // While the matching dialog is open it advances through it and skips the interaction
        // below.
        if (isNonZero(Dialog.getText().contains(constantTable[0]) ? 1 : 0)) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            return true;
        }

        // The player is already interacting, so a second click is not sent.
        if (isNotNull(Players.getLocal().getInteracting())) {
            return false;
        }

        context.interact(constantTable[1]);
        sleep(constants()[3]);
        return true;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static int[] constants() {
        // Built fresh on each call. Index 3 is 2, Cipher.DECRYPT_MODE, and index 5 is 8, the DES
        // key length in bytes.
        return new int[]{0, 5, 1, 2, 3, 8};
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static String constant(int index) {
        return switch (index) {
            case 0 -> decrypt("+ofwxjGMgGWUb1YgV1WLXw==", "pTweJ");
            case 1 -> decrypt("motcYwAgF7A=", "yLYTh");
            default -> throw new IllegalArgumentException("Unknown const index: " + index);
        };
    }

    /**
     * Decrypts a Base64-encoded DES encrypted string.
     * 
     * @param encrypted the Base64-encoded encrypted data
     * @param key the encryption key
     * @return the decrypted string
     */
    private static String decrypt(String encrypted, String key) {
        try {
            // MD5 yields 16 bytes; copyOf keeps the first 8 for the DES key.
            SecretKeySpec desKey = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants()[5]), 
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
}

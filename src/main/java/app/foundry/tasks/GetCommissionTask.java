/*
 * Obtains a commission when none is held. If a dialog offers the option in string slot 0, it
 * chooses the option in slot 1. Otherwise it interacts with the NPC found by the context using
 * slot 2, and it returns false if no NPC is found. The static block must fill the integer table
 * before the string table, because the table size and every decrypt helper read it.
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

import net.runelite.api.NPC;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Getting commission", priority = Integer.MAX_VALUE - 50, blocking = true)
public class GetCommissionTask extends ConfiguredFoundryTask {
    @Inject
    public GetCommissionTask(FoundryContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        super(context, foundry, config);
    }

    @Override
    public boolean isFinished() {
        if (context.hasCommission()) {
            return false;
        }

        if (Dialog.hasOption(linghtStringTable[0])) {
            Dialog.chooseOption(linghtStringTable[1]);
            return true;
        }

        NPC npc = context.findNpc();
        if (npc == null) {
            return false;
        }

        npc.interact(linghtStringTable[2]);
        return true;
    }

    /**
     * Index table: entries 0, 2, 3, 4 and 5 hold 1, 0, 3, 2 and 8. Entry 1 is never set and stays
     * 0.
     */
    private static int[] linghtIntTable;
    private static String[] linghtStringTable;

    static {
        initInts();
        initStrings();
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
     * position, cycling through the key. Both the loop index and the key offset start at entry 2,
     * which is 0.
     */
    private static String decryptXorBase64(String s, String key) {
        char[] dec;

        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decrypted = new StringBuilder();

        char[] keys = key.toCharArray();
        int ks = linghtIntTable[2];

        int len = (dec = s.toCharArray()).length;
        for (int i = linghtIntTable[2]; i < len; ) {
            char c = dec[i];
            decrypted.append((char) (c ^ keys[ks % keys.length]));

            ks++;
            i++;
        }
        return String.valueOf(decrypted);
    }

    private static void initStrings() {
        // The size is entry 3, which is 3. Slots 0, 1 and 2 are reached through entries 2, 0 and
        // 4, so slot 0 comes from DES, slot 1 from the full-digest cipher and slot 2 from XOR.
        linghtStringTable = new String[linghtIntTable[3]];
        linghtStringTable[linghtIntTable[2]] = decryptDes("", "");
        linghtStringTable[linghtIntTable[0]] = decryptCipher("", "");
        linghtStringTable[linghtIntTable[4]] = decryptXorBase64("", "");
    }

    /**
     * Uses the whole digest as the key under the named algorithm and transformation, unlike
     * decryptDes, which truncates it. Exceptions are printed and null is returned.
     */
    private static String decryptCipher(String s, String key) {
        try {
            SecretKeySpec ks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher c = Cipher.getInstance("");
            // Entry 4 is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
            c.init(linghtIntTable[4], ks);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String s, String key) {
        try {
            // Entry 5 is 8, which cuts the digest to the 8 bytes a DES key takes.
            SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), linghtIntTable[5]), "DES");

            Cipher c = Cipher.getInstance("DES");
            c.init(linghtIntTable[4], ks);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initInts() {
        linghtIntTable = new int[6];
        linghtIntTable[2] = 0;
        linghtIntTable[0] = 1;
        linghtIntTable[4] = 2;
        linghtIntTable[3] = 3;
        linghtIntTable[5] = 8;
    }
}

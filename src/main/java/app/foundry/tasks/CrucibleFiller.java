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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Pouring crucible", priority = 200)
public class CrucibleFiller extends ConfiguredFoundryTask {

	private static String[] stringConstants;
	private static int[] intConstants;
	private static final int VARBIT_ID;
	private static final WorldPoint DESTINATION;

	private static boolean isNull(Object o) {
		return null == o;
	}

	private static boolean isZero(int i) {
		return intConstants[0] == i;
	}

	private static void initInts() {
		intConstants = new int[8];
		intConstants[0] = (0xde ^ 0xba ^ (0x86 ^ 0xc4)) & (160 + 39 - 41 + 6 ^ 9 + 7 - -10 + 104 ^ -" ".length());
		intConstants[1] = -(~0x2008 & 0x6989) & (~0x22 & 0x7ffb);
		intConstants[2] = " ".length();
		intConstants[3] = ~2 & 0xaeea;
		intConstants[4] = ~0x6016 & 0x6d3f;
		intConstants[5] = ~0x316 & 0x2ff7;
		intConstants[6] = "  ".length();
		intConstants[7] = 0xa1 ^ 0xa9;
	}
	
	private static void initStrings() {
		stringConstants = new String[intConstants[6]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decrypt("", "");
	}
	
	private static String decryptDes(String encryptedText, String key) {
	    try {
	        // Derive an 8-byte DES key from the digest of the provided string
	        byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
	        SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[7]), "DES");
	        
	        // Initialize the cipher for DES decryption
	        Cipher cipher = Cipher.getInstance("DES");
	        cipher.init(intConstants[6], secretKey);

	        // Decode the Base64 encoded ciphertext and decrypt it
	        byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
	        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

	        // Return the decrypted text as a string
	        return new String(decryptedBytes, StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	private static String decrypt(String encryptedText, String key) {
	    try {
	        // Derive the key from the digest of the provided string
	        byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
	        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

	        // Initialize the cipher for decryption
	        Cipher cipher = Cipher.getInstance("");
	        cipher.init(intConstants[6], secretKey);

	        // Decode the Base64 encoded ciphertext and decrypt it
	        byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
	        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

	        // Return the decrypted text as a string
	        return new String(decryptedBytes, StandardCharsets.UTF_8);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}

	static {
		
		initInts();
		initStrings();
		// The constants must be filled before these can be assigned
		VARBIT_ID = intConstants[1];
		DESTINATION = new WorldPoint(intConstants[4], intConstants[5], intConstants[0]);
	}

	@Inject
	public CrucibleFiller(FoundryContext context, SquireGiantsFoundry plugin, SquireGiantsConfig config) {
		super(context, plugin, config);
	}

	@Override
	public boolean isFinished() {
		if (isZero(this.context.isMouldSet() ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		if (Players.getLocal().isAnimating()) {
			return intConstants[0] != 0;
		}
		if (Vars.getBit(VARBIT_ID) != intConstants[0] && !Players.getLocal().getWorldLocation().equals(DESTINATION)) {
			Movement.setDestination(DESTINATION);
			return intConstants[2] != 0;
		}
		TileObject crucible = TileObjects.getNearest(o -> o.getId() == intConstants[3] && o.hasAction(stringConstants[intConstants[2]]));
		if (isNull(crucible)) {
			return intConstants[0] != 0;
		}
		crucible.interact(stringConstants[intConstants[0]]);
		return intConstants[2] != 0;
	}

}

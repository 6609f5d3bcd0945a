package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.giantsfoundry.SquireGiantsConfig;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Picking up sword", priority = 300, blocking = true)
public class SwordPicker extends ConfiguredFoundryTask {

	private static String[] stringConstants;
	private static int[] intConstants;

	@Inject
	public SwordPicker(FoundryContext context, SquireGiantsFoundry plugin, SquireGiantsConfig config) {
		super(context, plugin, config);
	}

	private static boolean isNull(Object o) {
		return null == o;
	}

	private static void initInts() {
		intConstants = new int[3];
		intConstants[0] = (0xe6 ^ 0xa6) & ~(0x47 ^ 0x7);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
	}
	
	private static void initStrings() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[0]] = decrypt("", "");
		stringConstants[intConstants[1]] = decrypt("", "");
	}
	
	private static String decrypt(String encryptedText, String key) {
	    try {
	        // Derive the key from the digest of the provided string
	        byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
	        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

	        // Initialize the cipher for decryption
	        Cipher cipher = Cipher.getInstance("");
	        cipher.init(intConstants[2], secretKey);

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
	}

	@Override
	public boolean isFinished() {
		TileObject sword = TileObjects.getNearest(object -> object.hasAction(stringConstants[intConstants[1]]));

		if (isNull(sword)) {
			return intConstants[0] != 0;
		}

		sword.interact(stringConstants[intConstants[0]]);
		return intConstants[1] != 0;
	}

}

/*
 * Clicks the grindstone station to grind the sword and counts the task as finished once the local
 * player shows the grinding animation. isFinished checks that animation first and otherwise calls
 * performAction, which reads the station object from the shared context and sends it an action
 * text from a static string table. The static initializer fills the constants array before the
 * string table and the animation field, because both read from it.
 */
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

/**
 * Grinds the sword at the grinding stone.
 */
@TaskDesc(name = "Grinding sword", priority = 100, blocking = true)
public class GrindingTask extends BaseFoundryTask
{

	/**
	 * The base class is given the grindstone station, and performAction later reads that station's
	 * object from context.
	 */
	@Inject
	public GrindingTask(final FoundryContext context)
	{
		super(context, FoundryStation.GRINDSTONE);
	}

	private static final int GRINDING_ANIMATION;
	private static int[] constants;
	/**
	 * Slot 2 holds 0, slot 3 holds 2 and slot 4 holds 8; these are used as the table size, as
	 * table indices and as the DES key length.
	 */
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 9454;
		constants[1] = 1;
		constants[2] = 4 - 4;
		constants[3] = 1 * 2;
		constants[4] = 8;
	}
	static
	{
		initConstants();
		initStringTable();
		GRINDING_ANIMATION = constants[0];
	}
	/**
	 * While the animation is showing, no click is made; otherwise a successful click also returns
	 * true.
	 */
	@Override
	protected boolean isFinished()
	{
		if (Players.getLocal().getAnimation() == GRINDING_ANIMATION)
		{
			return true;
		}
		return performAction();
	}

	// Decodes a string table entry with a key derived from a digest of keyStr
	private static String decryptWithDigestKey(String s, String keyStr)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(
				"").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, key);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the text, then decrypts it with DES (Cipher mode 2 is decrypt). The key is
	 * the first constants[4] = 8 bytes of the digest of keyStr, since DES takes an 8-byte key. Any
	 * exception is printed and null is returned.
	 */
	private static String decryptDes(String s, String keyStr)
	{
		try
		{
			SecretKeySpec key =
				new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
					"").digest(keyStr.getBytes(StandardCharsets.UTF_8)),
					constants[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, key);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String[] stringTable;
	/**
	 * Builds a two-slot table (constants[3] = 2): slot 0 comes from decryptDes and slot 1 from
	 * decryptWithDigestKey. A failed decode leaves null in its slot.
	 */
	private static void initStringTable()
	{
		stringTable = new String[constants[3]];

		stringTable[constants[2]] =
			decryptDes("", "");
		stringTable[constants[1]] =
			decryptWithDigestKey("", "");

	}

	@Override
	protected boolean performAction()
	{
		TileObject grindingStone = context.getStationObject();
		// With no station object, entry 0 is logged and false is returned, so the task is not
		// finished and is tried again.
		if (grindingStone == null)
		{
			Log.info(stringTable[0]);
			return false;
		}

		// Entry 1 is the action text sent to the stone.
		grindingStone.interact(stringTable[1]);
		return true;
	}
}

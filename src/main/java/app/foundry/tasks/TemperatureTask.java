/*
 * Keeps the smithing temperature near a target by clicking the nearest heating or cooling object.
 * run returns false when the foundry is ready, when temperature control is off or when the target
 * is -1. Otherwise it compares the current temperature with the target and passes the work to
 * interactHeating or interactCooling. Each of these picks one of two actions by whether the gap is
 * above a threshold. The fields target and interacting keep the last clicked object and the last
 * choice between calls, so the same click is not sent again. The static initializer must fill
 * constants before the string table and the constant fields read it.
 */
package app.foundry.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

/**
 * Manages blacksmithing temperature, keeping it within a good ideal range.
 */
@TaskDesc(name = "Controlling Temperature", priority = Integer.MAX_VALUE - 350, blocking = true)
public class TemperatureTask extends Task
{

	private static final int COOLING_OBJECT_ID;
	private static final int HEATING_OBJECT_ID;
	private static final int HEATING_THRESHOLD;

	/**
	 * Public, so other code can read it; it is set to constants[5] = 20.
	 */
	public static final int COOLING_THRESHOLD;

	private final SquireGiantsFoundry foundry;
	private final FoundryContext state;
	/**
	 * Holds true when the last click used the action for a gap above the threshold; together with
	 * target it stops repeat clicks.
	 */
	private boolean interacting;
	/**
	 * Holds the object clicked last, or null when no interaction is pending.
	 */
	private TileObject target;

	@Inject
	public TemperatureTask(final SquireGiantsFoundry foundry, final FoundryContext state)
	{
		this.foundry = foundry;
		this.state = state;
	}

	@Override
	public boolean run()
	{
		if (foundry.isReady())
		{
			return false;
		}

		if (!state.shouldControlTemperature())
		{
			return false;
		}

		if (state.getTargetTemperature() == -1)
		{
			return false;
		}

		// Drop the pending interaction once the player is idle
		if (target != null && Players.getLocal().isIdle())
		{
			target = null;
		}

		// In range and nothing pending
		if (target == null && state.isTemperatureInRange())
		{
			return false;
		}

		// For example, with a target of 60 and a current reading of 52, delta is 8.
		final int max = state.getTargetTemperature();
		final int now = state.getCurrentTemperature();
		final int delta = Math.abs(max - now);

		// On target?
		if (target != null && delta <= 5 && state.isTemperatureInRange())
		{
			// Within 5 of the target and in range: the pending state is cleared, and the movement
			// destination is set to the player's own tile.
			target = null;
			interacting = false;
			Movement.setDestination(Players.getLocal().getWorldLocation());
			return true;
		}

		// While the player is still walking to the clicked object, the task keeps waiting instead
		// of clicking again.
		if (target != null && isTargetReachable(target))
		{
			return true;
		}

		// When now equals max, the cooling branch runs with a gap of 0, which selects the action
		// for a small gap.
		if (now < max)
		{
			return interactHeating(now, max);
		}
		else
		{
			return interactCooling(now, max);
		}
	}

	/**
	 * A gap above HEATING_THRESHOLD (25) uses entry 2, otherwise entry 3. For example, a target of
	 * 60 and a reading of 30 give a gap of 30, so entry 2 is used. target == object compares
	 * references, so a new instance returned by getNearest causes a fresh click.
	 */
	private boolean interactHeating(final int now, final int max)
	{
		final int delta = max - now;
		TileObject object = TileObjects.getNearest(HEATING_OBJECT_ID);
		if (object == null)
		{
			return false;
		}
		boolean interacting = delta > HEATING_THRESHOLD;
		if (interacting == this.interacting && target == object)
		{
			return true;
		}

		this.interacting = interacting;
		object.interact(interacting ? stringTable[2] : stringTable[3]);
		target = object;
		return true;
	}

	/**
	 * Holds true only while the player is moving and the walk destination lies on the object's
	 * area or in melee distance of it. A null destination or a standing player gives false.
	 */
	protected boolean isTargetReachable(final TileObject object)
	{
		final WorldPoint dest = Movement.getDestination();
		if (dest == null || !Players.getLocal().isMoving())
		{
			return false;
		}

		final WorldArea area = object.getWorldLocation().toWorldArea();
		return area.contains(dest) || area.isInMeleeDistance(dest);
	}

	/**
	 * A gap above COOLING_THRESHOLD (20) uses entry 0, otherwise entry 1. For example, a reading
	 * of 90 against a target of 60 gives a gap of 30, so entry 0 is used.
	 */
	private boolean interactCooling(final int now, final int max)
	{
		final int delta = now - max;

		TileObject object = TileObjects.getNearest(COOLING_OBJECT_ID);
		if (object == null)
		{
			return false;
		}
		boolean interacting = delta > COOLING_THRESHOLD;
		if (interacting == this.interacting && target == object)
		{
			return true;
		}
		object.interact(delta > COOLING_THRESHOLD ? stringTable[0] : stringTable[1]);
		target = object;
		this.interacting = interacting;

		return true;
	}

	private static final int BELLOWS_ANIMATION;
	private static final int TEMP_GAUGE_ID;
	private static String[] stringTable;
	private static int[] constants;

	/**
	 * initConstants runs first because initStringTable and every field below index into constants.
	 */
	static
	{
		initConstants();
		initStringTable();
		COOLING_OBJECT_ID = constants[4];
		BELLOWS_ANIMATION = constants[10];
		HEATING_THRESHOLD = constants[7];
		COOLING_THRESHOLD = constants[5];
		HEATING_OBJECT_ID = constants[6];
		TEMP_GAUGE_ID = constants[11];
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
	 * Base64-decodes the text, then XORs each char with the key char at index ki % key.length, so
	 * the key repeats. For example, 5 chars with a 2-char key use key chars 0,1,0,1,0.
	 */
	private static String decryptXor(String s, String keyStr)
	{
		s =
			new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] key = keyStr.toCharArray();
		int ki = 0;
		char[] src = s.toCharArray();
		int si = 0;
		int slen = src.length;
		while (si < slen)
		{
			char c = src[si];
			char k = key[ki % key.length];
			sb.append((char)(c ^ k));
			ki++;
			si++;
		}
		return String.valueOf(sb);
	}

	/**
	 * Works like the DES decoder in the grinding task, taking the key length from constants[13] =
	 * 8.
	 */
	private static String decryptDes(String s, String keyStr)
	{
		try
		{
			SecretKeySpec key =
				new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
					"").digest(keyStr.getBytes(StandardCharsets.UTF_8)),
					constants[13]), "DES");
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

	/**
	 * Four slots (constants[12] = 4): slots 0 and 1 hold the cooling actions, and slots 2 and 3
	 * hold the heating actions.
	 */
	private static void initStringTable()
	{
		stringTable = new String[constants[12]];

		stringTable[constants[0]] =
			decryptDes("", "");
		stringTable[constants[3]] =
			decryptWithDigestKey("", "");
		stringTable[constants[8]] =
			decryptXor("", "");
		stringTable[constants[9]] =
			decryptXor("", "");

	}

	/**
	 * Index 0 evaluates to 0; the other slots hold object ids, thresholds, table indices, the
	 * table size and the DES key length.
	 */
	private static void initConstants()
	{
		constants = new int[14];
		constants[0] = 129 - 129;
		constants[1] = -1;
		constants[2] = 5;
		constants[3] = 1;
		constants[4] = 44632;
		constants[5] = 20;
		constants[6] = 44631;
		constants[7] = 25;
		constants[8] = 2;
		constants[9] = 3;
		constants[10] = 832;
		constants[11] = 827;
		constants[12] = 4;
		constants[13] = 8;
	}
}

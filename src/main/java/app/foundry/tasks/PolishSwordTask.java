/*
 * Drives the polishing step: while the local player is not playing the polishing animation, each
 * check clicks the station object taken from the shared context, and once that animation is seen
 * the step counts as finished. The constructor ties the task to the POLISH station through the
 * base class. Log and action labels come from STRINGS, built once when the class loads.
 */
package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Polishing sword", priority = 43, blocking = true)
public class PolishSwordTask extends BaseFoundryTask
{
	// Strings are stored encoded and decoded when the class loads
	private static final String[] STRINGS = {
		decode("", ""),
		decode("", "")
	};

	private static final int POLISHING_ANIMATION = 9454;

	@Inject
	public PolishSwordTask(FoundryContext context)
	{
		super(context, FoundryStation.POLISH);
	}

	@Override
	protected boolean isFinished()
	{
		// Any other animation, idle included, triggers another click, and the click's result
		// becomes the return value, so a missing station reads as not finished.
		if (Players.getLocal().getAnimation() != POLISHING_ANIMATION)
		{
			return performAction();
		}

		return true;
	}

	@Override
	protected boolean performAction()
	{
		TileObject polishStation = context.getStationObject();

		if (polishStation == null)
		{
			Log.info(STRINGS[0]);
			return false;
		}

		polishStation.interact(STRINGS[1]);
		sleep(1);
		return true;
	}

	// Base64-decodes the data, then XORs each character with the repeating key
	private static String decode(String data, String key)
	{
		// The Base64 bytes are read back as UTF-8 text first, so the XOR works on chars; the key
		// index wraps by modulo, so a 3-char key applies its chars 0,1,2,0,1 to a 5-char input.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;

		for (char c : data.toCharArray())
		{
			out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return out.toString();
	}
}

/*
 * Resets the equipped piece after a matching game message. onChatMessage sets the ready flag on
 * the shared SquireGiantsFoundry when a GAMEMESSAGE contains a fixed text, and run acts only while
 * that flag is set. In run, a missing preform clears the flag; otherwise the task waits until
 * walking is allowed, advances any open dialog, then interacts with the NPC found through
 * FoundryContext. That flag is the only state linking the event handler and run.
 */
package app.foundry.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Resetting Sword", priority = Integer.MAX_VALUE - 250, register = true, blocking = true)
public class ResetSwordTask extends Task
{
	// Strings are stored encrypted and decrypted when the class loads
	private static final String[] STRINGS = {
		decrypt("", ""),
		decrypt("", ""),
		decrypt("", ""),
		decryptDes("", ""),
		decrypt("", "")
	};

	private final SquireGiantsFoundry foundry;
	private final FoundryContext context;

	@Inject
	public ResetSwordTask(SquireGiantsFoundry foundry,
						  FoundryContext context)
	{
		this.foundry = foundry;
		this.context = context;
	}

	@Subscribe
	public void onChatMessage(ChatMessage message)
	{
		// Only game messages are checked, so player chat with the same text never sets the flag.
		if (message.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (message.getMessage().contains(STRINGS[3]))
		{
			Log.info(STRINGS[4]);
			foundry.setReady(true);
		}
	}

	@Override
	public boolean run()
	{
		// Returning false passes the turn; nothing below runs until a chat message has set the
		// flag.
		if (!foundry.isReady())
		{
			return false;
		}

		boolean hasSword = Equipment.contains(FoundryContext.PREFORM);

		// With no preform equipped there is nothing to reset, so the flag is cleared and true
		// returned, and run stays idle until another matching message arrives.
		if (!hasSword)
		{
			Log.info(STRINGS[0]);
			foundry.setReady(false);
			return true;
		}

		if (!Movement.shouldWalk())
		{
			return false;
		}

		// An open dialog is advanced one step per call; each step returns true, so the next call
		// checks again before the NPC is clicked.
		if (Dialog.canContinue())
		{
			Dialog.continueSpace();
			return true;
		}

		Log.info(STRINGS[1]);
		NPC resetNpc = context.findNpc();

		// With no NPC found the flag stays set, so the next call tries again.
		if (resetNpc == null)
		{
			return false;
		}

		resetNpc.interact(STRINGS[2]);
		return true;
	}

	// Decrypts Base64 data with a key derived from the digest of the given key
	private static String decrypt(String str, String key)
	{
		try
		{
			// Any failure, from algorithm lookup to padding, is printed and yields a null entry in
			// STRINGS.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts Base64 data with DES, keyed by the first 8 bytes of the digest of the given key
	private static String decryptDes(String str, String key)
	{
		try
		{
			// DES takes an 8-byte key, so Arrays.copyOf keeps only the first 8 digest bytes.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}

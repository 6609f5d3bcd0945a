package app.foundry.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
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
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Making mould", priority = 10)
public class MouldMaker extends ConfiguredFoundryTask
{
  private static String[] stringConstants;
  private static int[] intConstants;

  /**
   * Evaluates whether the provided integer is non-zero.
   *
   * @param i the integer to evaluate.
   * @return true if the integer is non-zero, false otherwise.
   */
  private static boolean isTrue(int i)
  {
    return i != 0;
  }

  /**
   * Decrypts a Base64 string using a key derived from the digest of the provided key.
   *
   * @param encryptedText the encrypted string in Base64.
   * @param key           the key used for decryption.
   * @return the decrypted string or null if an error occurs.
   */
  private static String decrypt(String encryptedText, String key)
  {
    try
    {
      byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(intConstants[3], secretKey);
      byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Checks whether the provided object is null.
   *
   * @param object the object to check.
   * @return true if the object is null, false otherwise.
   */
  private static boolean isNull(Object object)
  {
    return object == null;
  }

  /**
   * Evaluates whether the provided integer is zero.
   *
   * @param value the integer to evaluate.
   * @return true if the integer is zero, false otherwise.
   */
  private static boolean isZero(int value)
  {
    return value == 0;
  }

  /**
   * Evaluates whether the first integer is less than the second.
   *
   * @param a the first integer.
   * @param b the second integer.
   * @return true if a < b, false otherwise.
   */
  private static boolean isLess(int a, int b)
  {
    return a < b;
  }

  /**
   * Constructor for MouldMaker.
   *
   * @param context       the FoundryContext instance.
   * @param plugin        the SquireGiantsFoundry plugin instance.
   * @param config        the SquireGiantsConfig configuration.
   */
  @Inject
  public MouldMaker(FoundryContext context, SquireGiantsFoundry plugin, SquireGiantsConfig config)
  {
    super(context, plugin, config);
  }

  /**
   * Checks if the mould interface widget is visible.
   *
   * @return true if visible, false otherwise.
   */
  private boolean isMouldVisible()
  {
    return Widgets.isVisible(Widgets.get(intConstants[7], intConstants[3]));
  }

  /**
   * Decrypts a DES encrypted string using the provided key.
   *
   * @param encryptedText the encrypted string in Base64.
   * @param key           the key used for decryption.
   * @return the decrypted string or null if an error occurs.
   */
  private static String decryptDes(String encryptedText, String key)
  {
    try
    {
      byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[3], secretKey);
      byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Initializes the static string constants with decrypted values.
   */
  private static void initStrings()
  {
    stringConstants = new String[intConstants[8]];
    stringConstants[intConstants[0]] = xorDecode("", "");
    stringConstants[intConstants[1]] = xorDecode("", "");
    stringConstants[intConstants[3]] = decrypt("", "");
    stringConstants[intConstants[4]] = decrypt("", "");
    stringConstants[intConstants[5]] = decryptDes("", "");
    stringConstants[intConstants[6]] = decrypt("", "");
  }

  /**
   * Decodes a string using XOR cipher with the given key.
   *
   * @param encodedText the Base64 encoded string.
   * @param key         the XOR key.
   * @return the decoded string.
   */
  private static String xorDecode(String encodedText, String key)
  {
    encodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decodedText = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = intConstants[0];
    char[] textChars = encodedText.toCharArray();
    char[] chars = textChars;
    int textLength = chars.length;
    int i = intConstants[0];
    while (isLess(i, textLength))
    {
      char c = chars[i];
      decodedText.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
      i++;
    }
    return String.valueOf(decodedText);
  }

  /**
   * Initializes the static integer constants.
   */
  private static void initInts()
  {
    intConstants = new int[10];
    intConstants[0] = (0xab ^ 0xad) & ~(0xa7 ^ 0xa1);
    intConstants[1] = " ".length();
    intConstants[2] = ~0x4000 & 0xeee9;
    intConstants[3] = "  ".length();
    intConstants[4] = "   ".length();
    intConstants[5] = 102 + 61 - 99 + 96 ^ 69 + 126 - 116 + 85;
    intConstants[6] = 0x75 ^ 0x70;
    intConstants[7] = -(~0x4884 & 0x7d86) & (~0x20 & 0x37ef);
    intConstants[8] = 0x2d ^ 0x2b;
    intConstants[9] = 0xa2 ^ 0x9b ^ (0x1a ^ 0x2b);
  }

  /**
   * Performs the next mould-making step: opens the mould interface and picks each unset part.
   *
   * @return true if an action was taken, false otherwise.
   */
  @Override
  public boolean isFinished()
  {
    if (isTrue(this.context.isMouldSet() ? 1 : 0))
    {
      return intConstants[0] != 0;
    }
    int[] ids = new int[intConstants[1]];
    ids[intConstants[0]] = intConstants[2];
    TileObject forge = TileObjects.getNearest(ids);
    if (isNull(forge))
    {
      Log.info(stringConstants[intConstants[0]]);
      return intConstants[0] != 0;
    }
    if (isZero(isMouldVisible() ? 1 : 0))
    {
      Log.info(stringConstants[intConstants[1]]);
      forge.interact(stringConstants[intConstants[3]]);
      return intConstants[1] != 0;
    }
    if (isZero(Vars.getBit(ForgePart.FORTE.getVarbit())))
    {
      Log.info(stringConstants[intConstants[4]]);
      if (isZero(ForgePart.FORTE.isTabOpen() ? 1 : 0))
      {
        ForgePart.FORTE.openTab();
      }
      else
      {
        ForgePart.FORTE.select();
      }
      return intConstants[1] != 0;
    }
    if (isZero(Vars.getBit(ForgePart.BLADE.getVarbit())))
    {
      Log.info(stringConstants[intConstants[5]]);
      if (isZero(ForgePart.BLADE.isTabOpen() ? 1 : 0))
      {
        ForgePart.BLADE.openTab();
      }
      else
      {
        ForgePart.BLADE.select();
      }
      return intConstants[1] != 0;
    }
    if (isZero(Vars.getBit(ForgePart.TIP.getVarbit())))
    {
      Log.info(stringConstants[intConstants[6]]);
      if (isZero(ForgePart.TIP.isTabOpen() ? 1 : 0))
      {
        ForgePart.TIP.openTab();
      }
      else
      {
        ForgePart.TIP.select();
      }
      return intConstants[1] != 0;
    }
    return intConstants[0] != 0;
  }
  static
  {
      initInts();
      initStrings();
  }
}

/*
 * Stores string preferences with an integrity check. Each value is kept under a salted SHA-1 key.
 * A second entry, keyed by the hash of that key, holds the salted hash of the value. On reading,
 * the value's hash is recomputed, and the default is returned unless it matches. The salt comes
 * from App.getDeviceInfo, and every hash uses one MessageDigest created at class load.
 */
package simon.application.AvionsPapier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import simon.application.AvionsPapier.App;

/**
 * Store and retrieve simple values with some protection against tampering
 */
public final class HashPrefs {
  static MessageDigest digest;
  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


  static {
    try {
      // If SHA-1 is unavailable, digest stays null and hash returns null for every input.
      digest = MessageDigest.getInstance("SHA-1");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }

  private static SharedPreferences getPrefs(Context ctx) {
    return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
  }

  public static String hash(String string) {
    if (digest != null) {
      // A null input hashes the same as an empty string.
      if (string == null) string = "";
      try {
        byte[] input = string.getBytes("UTF-8");
        digest.update(input, 0, input.length);
        // digest() also resets the shared digest, so the next call starts fresh.
        return toHex(digest.digest());
      } catch (UnsupportedEncodingException ignored) {
      }
    }
    return null;
  }

  public static String toHex(byte[] bytes) {
    char[] buffer = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      // Masking gives 0 to 255, and the high nibble and then the low nibble each index HEX_DIGITS;
      // for example, 0xAB becomes "AB", so 20 bytes give 40 characters.
      int v = bytes[j] & 0xFF;
      buffer[j * 2] = HEX_DIGITS[v >>> 4];
      buffer[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
    }
    return new String(buffer);
  }

  private static String hashWithSalt(String string) {
    return hash(string + App.getDeviceInfo());
  }

  public static String getVerifiedValue(String key, String defValue, Context ctx) {
    String hashedKey = hashWithSalt(key);
    String hashedHashedKey = hashWithSalt(hashedKey);
    SharedPreferences prefs = getPrefs(ctx);
    // Both entries must exist, and the stored hash must be non-empty and equal to the recomputed
    // one; a change to either entry falls through to defValue.
    if (prefs.contains(hashedKey) && prefs.contains(hashedHashedKey)) {
      String value = prefs.getString(hashedKey, null);
      String hashedValueFromPrefs = prefs.getString(hashedHashedKey, null);
      if (!TextUtils.isEmpty(hashedValueFromPrefs) && hashedValueFromPrefs.equals(hashWithSalt(value))) {
        // hashedValueFromPrefs is loaded and matches hash(value+salt)
        return value;
      }
    }
    return defValue;
  }

  /**
   * In the SharedPreferences, the value is stored under hash(key+salt),
   * and hash(value+salt) under hash(hash(key+salt)+salt)
   */
  public static void storeVerified(String key, String value, Context ctx) {
    String hashedKey = hashWithSalt(key);
    String hashedHashedKey = hashWithSalt(hashedKey);
    String hashedValue = hashWithSalt(value);
    getPrefs(ctx).edit()
            .putString(hashedKey, value)
            .putString(hashedHashedKey, hashedValue)
            .apply();
  }
}

/*
 * Signs API requests and encrypts payloads with a secret key read from the app's string resources.
 * Each getHashCode* method joins its arguments in a fixed order with no separators and passes the
 * result, with R.string.SECRET_KEY, to hashCode256, which returns a lowercase hex HMAC-SHA256 via
 * toHexString. encryptAES and decryptAES instead read the key through the static appContext, so
 * init must run before either of them; getSecretKeyFromString fits that key to 32 bytes. Checked
 * exceptions from the crypto APIs escape undeclared through sneakyThrow, except in decryptAES,
 * which turns every failure into an empty string.
 */
package online.drasavel.sdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import online.drasavel.sdk.R;

public final class HashUtilsSDK {
   private static final String AES = "AES";
   private static final String MD5 = "MD5";
   private static final String HMAC_SHA256 = "HmacSHA256";
   public static final HashUtilsSDK INSTANCE = new HashUtilsSDK();
   /**
    * Set by init and read only through requireContext by encryptAES and decryptAES; the
    * getHashCode* methods take their own Context argument instead.
    */
   private static Context appContext;

   private HashUtilsSDK() {
   }

   // Uses the last 32 characters of the key, or pads it with 'x' up to 32 characters.
   private static SecretKeySpec getSecretKeyFromString(String key) {
      // Example: a 40-char key keeps chars 8 to 39, while "abc" becomes "abc" followed by 29 'x'.
      if(key.length() >= 32) {
         int length = key.length();
         int count = 32;
         if(32 > length) {
            count = length;
         }

         key = key.substring(length - count);
      } else {
         CharSequence padded;
         if(32 <= key.length()) {
            padded = key.subSequence(0, key.length());
         } else {
            StringBuilder builder = new StringBuilder(32);
            builder.append(key);
            int missing = 32 - key.length();

            for(int i = 1; i <= missing; ++i) {
               builder.append('x');
            }

            padded = builder;
         }

         key = padded.toString();
      }

      // Each of the 32 chars encodes to at least one UTF-8 byte, so copyOf keeps exactly 32 bytes,
      // a 256-bit AES key; with non-ASCII text the end of the string is dropped, e.g. 32 two-byte
      // chars keep only the first 16.
      byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
      byte[] keyBytes = Arrays.copyOf(bytes, 32);
      return new SecretKeySpec(keyBytes, AES);
   }

   /**
    * Throws IllegalStateException until init has stored a context; decryptAES catches it and
    * returns an empty string, while encryptAES rethrows it.
    */
   private static Context requireContext() {
      Context context = appContext;
      if(context == null) {
         throw new IllegalStateException("HashUtilsSDK chưa được init. Gọi init(context) trước.");
      } else {
         return context;
      }
   }

   /**
    * Writes two lowercase hex digits per byte; %x on a Byte treats negatives as unsigned, so -1
    * becomes "ff". The output is twice the input length: 64 chars for HMAC-SHA256 and 32 for MD5.
    */
   private static String toHexString(byte[] bytes) {
      Formatter formatter = new Formatter();
      int length = bytes.length;

      for(int i = 0; i < length; ++i) {
         formatter.format("%02x", bytes[i]);
      }

      return formatter.toString();
   }

   /**
    * Reverses encryptAES: Base64-decodes data, decrypts it with the same derived key and reads the
    * result as UTF-8. Any exception, such as a missing init, bad Base64, a wrong key or bad
    * padding, yields an empty string, so an empty result also stands for any failure.
    */
   public static String decryptAES(String data) {
      String result;
      try {
         SecretKeySpec secretKey = getSecretKeyFromString(AppFuncSDKKt.checkNull(requireContext().getString(R.string.SECRET_KEY)));
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
         result = new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         result = "";
      }

      return result;
   }

   /**
    * Base64.DEFAULT wraps the output every 76 characters and ends it with a newline; decryptAES
    * decodes with the same flag. Unlike decryptAES, every failure, including the
    * IllegalStateException from a missing init, is rethrown unchanged.
    */
   public static String encryptAES(String data) {
      try {
         SecretKeySpec secretKey = getSecretKeyFromString(AppFuncSDKKt.checkNull(requireContext().getString(R.string.SECRET_KEY)));
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         cipher.init(Cipher.ENCRYPT_MODE, secretKey);
         byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
         return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Signs APP_KEY, the SDK version constant and dateTime. With a null context both apiKey and
    * secretKey are null: concatenation writes "null" into the input, and the null key goes to
    * AppFuncSDKKt.checkNull.
    */
   public static String getHashCodeConfig(Context context, String dateTime) {
      String apiKey = context != null ? context.getString(R.string.APP_KEY) : null;
      String sdkVersion = ConstantSDK.VERSION_SDK;
      String signInput = apiKey + sdkVersion + dateTime;
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeForgotPassword(Context context, String email, String dateTime) {
      String signInput = email + dateTime;
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * The append order (accessToken, orderId, orderIDIAP, productId, dateTime) defines the signed
    * string, so swapping two appends changes every signature. A null argument is appended as the
    * text "null".
    */
   public static String getHashCodeGetChargeToGame(Context context, String accessToken, String orderId, String orderIDIAP, String productId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(accessToken);
      builder.append(orderId);
      builder.append(orderIDIAP);
      builder.append(productId);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey;
      if(context != null) {
         secretKey = context.getString(R.string.SECRET_KEY);
      } else {
         secretKey = null;
      }

      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * context must be non-null: it is dereferenced without a check, so a null context throws
    * NullPointerException before any hashing.
    */
   public static String getHashCodeGetCheckUpdate(Context context, String appKey, String versionSDK, String versionBuild, String clientOS, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(appKey);
      builder.append(versionSDK);
      builder.append(versionBuild);
      builder.append(clientOS);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context.getString(R.string.SECRET_KEY);
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeGetCreateTrans(Context context, String accessToken, String packageId, String deviceId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(accessToken);
      builder.append(packageId);
      builder.append(deviceId);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey;
      if(context != null) {
         secretKey = context.getString(R.string.SECRET_KEY);
      } else {
         secretKey = null;
      }

      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * Also needs a non-null context; signs accessToken then dateTime.
    */
   public static String getHashCodeGetListDefinePackage(Context context, String accessToken, String dateTime) {
      String signInput = accessToken + dateTime;
      String secretKey = context.getString(R.string.SECRET_KEY);
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeGetUser(Context context, String accessToken, String dateTime) {
      String signInput = accessToken + dateTime;
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeIAPTrack(Context context, String deviceID, String clientOS, String clientIP, String time) {
      StringBuilder builder = new StringBuilder();
      builder.append(deviceID);
      builder.append(clientOS);
      builder.append(clientIP);
      builder.append(time);
      String signInput = builder.toString();
      String secretKey;
      if(context != null) {
         secretKey = context.getString(R.string.SECRET_KEY);
      } else {
         secretKey = null;
      }

      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * Needs a non-null context, like getHashCodeGetCheckUpdate.
    */
   public static String getHashCodeLogRole(Context context, String userId, String deviceId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(userId);
      builder.append(deviceId);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context.getString(R.string.SECRET_KEY);
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeLogin(Context context, String userName, String password, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(userName);
      builder.append(password);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeLoginFB(Context context, String accessToken, String userId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(accessToken);
      builder.append(userId);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeLoginGG(Context context, String idToken, String googleId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(idToken);
      builder.append(googleId);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * The literal "android" goes between deviceId and dateTime, so "d1" and "99" sign
    * "d1android99".
    */
   public static String getHashCodeLoginQuickDevice(Context context, String deviceId, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(deviceId);
      builder.append("android");
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * Builds the same userName+password+dateTime input as getHashCodeLogin, so both return equal
    * signatures for equal arguments.
    */
   public static String getHashCodeRegister(Context context, String userName, String password, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(userName);
      builder.append(password);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   public static String getHashCodeSyncAccount(Context context, String deviceId, String userName, String password, String dateTime) {
      StringBuilder builder = new StringBuilder();
      builder.append(deviceId);
      builder.append(userName);
      builder.append(password);
      builder.append(dateTime);
      String signInput = builder.toString();
      String secretKey = context != null ? context.getString(R.string.SECRET_KEY) : null;
      return hashCode256(signInput, AppFuncSDKKt.checkNull(secretKey));
   }

   /**
    * Keys HMAC-SHA256 with the UTF-8 bytes of key and returns the 32-byte MAC as 64 hex chars. An
    * empty key makes SecretKeySpec throw IllegalArgumentException, and a null key or input throws
    * NullPointerException; both propagate through sneakyThrow.
    */
   public static String hashCode256(String input, String key) {
      try {
         Charset charset = StandardCharsets.UTF_8;
         byte[] keyBytes = key.getBytes(charset);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, HMAC_SHA256);
         Mac mac = Mac.getInstance(HMAC_SHA256);
         mac.init(keySpec);
         byte[] inputBytes = input.getBytes(charset);
         byte[] digest = mac.doFinal(inputBytes);
         return toHexString(digest);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Computes an unkeyed MD5 digest of the UTF-8 input and returns it as 32 hex chars; a null
    * input throws NullPointerException.
    */
   public static String hashCodeMD5(String input) {
      try {
         MessageDigest digest = MessageDigest.getInstance(MD5);
         byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
         digest.update(bytes);
         byte[] hash = digest.digest();
         return toHexString(hash);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Stores the application context rather than the one passed in, so the static field keeps no
    * Activity alive; a later call replaces it.
    */
   public static void init(Context context) {
      appContext = context.getApplicationContext();
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the original throwable is thrown as is. The RuntimeException return
      // type is never produced; it only lets callers write throw sneakyThrow(e) so the compiler
      // sees that the method ends there.
      throw (T) thrown;
   }
}

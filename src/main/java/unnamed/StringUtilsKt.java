package unnamed;

import android.util.Base64;

import com.galneren.common.Base16;
import com.galneren.common.Base32;

import java.net.URLEncoder;
import java.util.NoSuchElementException;

public final class StringUtilsKt {
   public static final String encodeBase64(String $this$base64Encode) {
      byte[] bytes = $this$base64Encode.getBytes(TextCharsets.UTF_8);
      // Flag 2 is NO_WRAP, so the output has no line breaks.
      return Base64.encodeToString(bytes, 2).toString();
   }

   // The flags argument is not applied; decoding always uses NO_WRAP.
   public static final String decodeBase64(String $this$base64Decode, int flags) {
      byte[] bytes = $this$base64Decode.getBytes(TextCharsets.UTF_8);
      byte[] decoded = Base64.decode(bytes, 2);
      return new String(decoded, TextCharsets.UTF_8);
   }

   // Supplies the default flags when bit 0 of the mask is set.
   public static String decodeBase64$default(String value, int flags, int mask, Object unused) {
      if ((mask & 1) != 0) {
         flags = 2;
      }

      return decodeBase64(value, flags);
   }

   public static final byte[] decodeBase32(byte[] $this$base32Decode) {
      try {
         return Base32.INSTANCE.decode(ByteArrayText.decode($this$base32Decode));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final String encodeBase16(byte[] $this$base16Encode) {
      return Base16.encode($this$base16Encode);
   }

   /**
    * Returns null if either marker is missing or if the first end marker starts before first ends.
    * Example: "a[b]c" with "[" and "]" gives 1, 2, 3 and returns "b".
    */
   public static final String getBetween(String $this$getBetween, String first, String end)
         throws StringIndexOutOfBoundsException {
      try {
         int firstIndex = StringExtensions.indexOf$default($this$getBetween, first, 0, false, 6, null);
         int start = firstIndex + first.length();
         // Searches from index 0, not from start, so an end marker before first is found first.
         int stop = StringExtensions.indexOf$default($this$getBetween, end, 0, false, 6, null);
         if (firstIndex >= 0 && stop <= $this$getBetween.length()) {
            String between = $this$getBetween.substring(start, stop);
            return between;
         }
      } catch (Exception e) {
         return null;
      }

      return null;
   }

   public static final String findHash(String $this$findHash) {
      // Returns the first 40-hex-digit or 32-alphanumeric run anywhere in the string, or null.
      RegexMatch match = TextRegex.find$default(new TextRegex("[0-9a-fA-F]{40}|[0-9a-zA-Z]{32}"), $this$findHash, 0, 2, null);
      return match != null ? match.getValue() : null;
   }

   public static final String hash32To40(String $this$_32HashTo40Hash) {
      String result = $this$_32HashTo40Hash;
      // 32 Base32 characters hold 160 bits, which is 20 bytes and 40 hex digits. Other lengths are
      // returned unchanged.
      if ($this$_32HashTo40Hash.length() == 32) {
         byte[] bytes = $this$_32HashTo40Hash.getBytes(TextCharsets.UTF_8);
         result = encodeBase16(decodeBase32(bytes));
      }

      return result;
   }

   public static final boolean isXunLeiLink(String $this$isXunLeiLink) {
      // These are case-sensitive substring tests, so "ftp" inside any word also counts.
      return StringExtensions.contains$default($this$isXunLeiLink, "thunder", false, 2, null) | StringExtensions.contains$default($this$isXunLeiLink, "ed2k", false, 2, null) | StringExtensions.contains$default($this$isXunLeiLink, "ftp", false, 2, null);
   }

   public static final boolean isEd2kLink(String $this$isEd2kLink) {
      return StringExtensions.contains$default($this$isEd2kLink, "ed2k", false, 2, null);
   }

   public static final boolean isMagnetLink(String $this$isMagnetLink) {
      // Strings that pass isXunLeiLink never count as magnet links, even if they contain "magnet".
      if (!isXunLeiLink($this$isMagnetLink)) {
         boolean hasMagnet = StringExtensions.contains$default($this$isMagnetLink, "magnet", false, 2, null);
         // Only a string that is itself 32 or 40 characters long counts as a bare hash.
         boolean isMagnet = findHash($this$isMagnetLink) != null & ($this$isMagnetLink.length() == 40 | $this$isMagnetLink.length() == 32) | hasMagnet;
         if (hasMagnet || isMagnet) {
            return true;
         }
      }

      return false;
   }

   public static final String urlEncode(String $this$urlEncode) {
      try {
         // Form encoding turns spaces into "+". Checked exceptions are rethrown without being
         // wrapped.
         return URLEncoder.encode($this$urlEncode, "UTF-8");
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final String hashToMagnet(String $this$hashToMagnet) {
      return "magnet:?xt=urn:btih:" + $this$hashToMagnet;
   }

   public static final String remove(String $this$remove, String what) {
      return StringExtensions.replace$default($this$remove, what, "", false, 4, null);
   }

   /**
    * Order: first CJK character other than 【】《》, then first ASCII letter or digit, then the last
    * character. An empty string gives "".
    */
   public static final String takeFirstWord(String $this$takeFirstWord) {
      // A one-character string is returned even if it matches neither pattern.
      if ($this$takeFirstWord.length() == 1) {
         return $this$takeFirstWord;
      } else {
         try {
            for (int index = 0; index < $this$takeFirstWord.length(); index++) {
               char character = $this$takeFirstWord.charAt(index);
               if (new TextRegex("[\\u4e00-\\u9fa5\\u0800-\\u4e00]").matches(String.valueOf(character))
                     && !new TextRegex("\\u3010|\\u3011|\\u300a|\\u300b").matches(String.valueOf(character))) {
                  return String.valueOf(character);
               }
            }
            // The thrown exception is caught below and starts the next fallback.
            throw new NoSuchElementException("Char sequence contains no character matching the predicate.");
         } catch (Exception e) {
            String word;
            try {
               for (int index = 0; index < $this$takeFirstWord.length(); index++) {
                  char character = $this$takeFirstWord.charAt(index);
                  if (new TextRegex("[a-zA-Z0-9]").matches(String.valueOf(character))) {
                     return String.valueOf(character);
                  }
               }
               throw new NoSuchElementException("Char sequence contains no character matching the predicate.");
            } catch (Exception e1) {
               word = $this$takeFirstWord.length() == 0 ? "" : String.valueOf(StringExtensions.last($this$takeFirstWord));
            }

            return word;
         }
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Returning RuntimeException lets callers write "throw sneakyThrow(e)" so the compiler sees
      // the method end.
      throw (T) thrown;
   }
}

/*
 * Inserts one string into a localized pattern and attaches an optional span to exactly the
 * inserted characters.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ParcelableSpan;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpannableFormatter {

   private static final Pattern PLACEHOLDER_PATTERN;

   static {
      PLACEHOLDER_PATTERN = Pattern.compile("%s");
   }

   /**
    * Uses only args[0]. An empty args array throws, and the pattern must yield exactly one "%s"
    * after CurrentLanguageHolder.format, because index holds a single position.
    */
   public static CharSequence format(String pattern, FormatArg... args) {
      String[] strings = new String[1];
      String[] placeholders = new String[1];
      for (int i = 0; i <= 0; i++) {
         strings[0] = args[0].text;
         placeholders[0] = "%s";
      }
      // Formatting the pattern with "%s" as its own argument yields the localized template with a
      // literal placeholder still in it, whose position can then be found.
      String template = CurrentLanguageHolder.format(pattern, placeholders);
      int[] index = new int[1];
      int offset = 0;
      Matcher matcher = PLACEHOLDER_PATTERN.matcher(template);
      while (matcher.find()) {
         index[offset] = matcher.start();
         offset++;
      }
      // String.format fills the placeholder with args[0].text. The span then starts at the
      // placeholder's offset. For "by %s" and "Ann", the span covers positions 3 to 6.
      SpannableString result = new SpannableString(String.format(template, (Object[]) strings));
      int shift = 0;
      for (int argIndex = 0; argIndex <= 0; argIndex++) {
         int start = index[argIndex] + shift;
         int length = args[argIndex].text.length();
         if (args[argIndex].span != null) {
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text typed at the start of the span joins it
            // and text typed at its end does not.
            result.setSpan(args[argIndex].span, start, start + length, 17);
         }
         shift += strings[argIndex].length() - "%s".length();
      }
      return result;
   }

   /**
    * Pairs the text to insert with an optional span for it; a null span leaves the inserted text
    * unstyled.
    */
   public static final class FormatArg {

      @Nullable
      public final ParcelableSpan span;
      @NonNull
      public final String         text;

      public FormatArg(@NonNull String argText, @Nullable ParcelableSpan argSpan) {
         this.text = argText;
         this.span = argSpan;
      }
   }
}

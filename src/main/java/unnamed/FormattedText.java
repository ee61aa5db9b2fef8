/*
 * Text that stores a format key and arguments and renders them through
 * CurrentLanguageHolder.format whenever its contents are read. It is Parcelable. Nested
 * FormattedText arguments are written as parcelables, and every other argument is flattened to its
 * toString. The static of methods build an instance and return its rendered String at once, not
 * the FormattedText itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class FormattedText implements Parcelable, CharSequence {

   public static final Creator<FormattedText> CREATOR = new Creator<FormattedText>() {

      // Reads back what writeToParcel wrote: the key, a count, and for each argument a tag (1 for
      // a parcelable, otherwise a string). A count of 0 leaves values null.
      public final FormattedText createFromParcel(Parcel source) {
         Object[] values = null;
         String template = source.readString();
         int size = source.readInt();
         if (size > 0) {
            values = new Object[size];
            for (int i = 0; i < size; i++) {
               if (source.readInt() == 1) {
                  values[i] = source.readParcelable(FormattedText.class.getClassLoader());
               } else {
                  values[i] = source.readString();
               }
            }
         }
         return new FormattedText(template, values, (byte) 0);
      }

      public final FormattedText[] newArray(int size) {
         return new FormattedText[size];
      }
   };
   private Object[] args;
   private String   format;

   private FormattedText(String formatKey, Object[] formatArgs) {
      this.format = formatKey;
      this.args = formatArgs;
   }

   /**
    * Package-visible entry point used by CREATOR to reach the private constructor.
    */
   FormattedText(String formatKey, Object[] formatArgs, byte b) {
      this(formatKey, formatArgs);
   }

   public static CharSequence of(String key) {
      return new FormattedText(key, null).toString();
   }

   public static CharSequence of(String key, Object... formatArgs) {
      return new FormattedText(key, formatArgs).toString();
   }

   public static CharSequence of(String key, String... formatArgs) {
      return new FormattedText(key, formatArgs).toString();
   }

   public char charAt(int i) {
      return toString().charAt(i);
   }

   public int describeContents() {
      return 0;
   }

   public int length() {
      return toString().length();
   }

   public CharSequence subSequence(int start, int end) {
      return toString().subSequence(start, end);
   }

   /**
    * Formats again on every call, so charAt, length and subSequence each re-run
    * CurrentLanguageHolder.format.
    */
   public String toString() {
      // With args null, the key is formatted with no arguments.
      return CurrentLanguageHolder.format(this.format, this.args);
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.format);
      // The count is written even when args is null, as 0, so the reader always finds an int after
      // the key.
      dest.writeInt(this.args != null ? this.args.length : 0);
      if (this.args != null) {
         for (Object arg : this.args) {
            if (arg instanceof FormattedText) {
               dest.writeInt(1);
               dest.writeParcelable((FormattedText) arg, flags);
            } else {
               dest.writeInt(0);
               // Non-FormattedText arguments come back as Strings. A Long 5, for example, is read
               // back as "5".
               dest.writeString(arg.toString());
            }
         }
      }
   }
}

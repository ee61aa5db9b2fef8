/*
 * Looks up named strings through ByteEncoder with a fallback default, and trims text.
 */
package unnamed;

import android.content.Context;

final class StringResolver
{
    private final Context context;
    final StringSource settings;

    public StringResolver(Context context, StringSource stringDelegate)
    {
        this.context = context;
        this.settings = stringDelegate;
    }

    /**
     * Falls back to defName when the lookup returns null or an empty string; any other result is
     * returned as read, blanks included.
     */
    final String getStringOrDefault(String resName, String defName)
    {
        String res = ByteEncoder.readString(this.context, resName);
        boolean notFound = (res == null) || (res.length() == 0);
        if (notFound)
        {
            return defName;
        }

        return res;
    }

    /** The text as a string without its leading and trailing blanks; null stays null. */
    static String trimToString(CharSequence text)
    {
        return text == null ? null : text.toString().trim();
    }
}

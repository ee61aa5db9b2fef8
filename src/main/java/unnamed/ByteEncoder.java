package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Byte and resource helpers of the crash reporter: hex text of bytes and string resources looked up
 * by name.
 */
final class ByteEncoder {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    /**
     * Two lower-case hex digits per byte, in order; {0x01, (byte) 0xAB} gives "01ab".
     */
    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[value >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(out);
    }

    /**
     * The app's string resource of that name, or null when there is none.
     */
    static String readString(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return resources.getString(id);
    }
}

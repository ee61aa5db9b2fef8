/*
 * Static helpers for the app: date and duration text, hex and escape conversion, WebView cookie
 * clearing, activity lifecycle checks, an MPEG frame-header bitrate reader and a string-hiding
 * scheme. The hidden strings are built while the class loads: each DECODED_ field calls
 * decodeString, which XORs the stored numbers with a row of bitrateTable and a 32-bit mask taken
 * from readBitrate. Static initialisers run top to bottom, so bitrateTable must be declared above
 * the first decodeString call. With bitrateTable empty, every decoded field becomes "".
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Util {

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable state and is not
     * thread-safe. Leniency lets out-of-range fields roll over, so "32.01.2020" parses as 1
     * February 2020 instead of failing.
     */
    public static final ThreadLocal<DateFormat> dateFormatHolder = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            DateFormat deadDate = new SimpleDateFormat("dd.MM.yyyy");
            deadDate.setLenient(true);
            return deadDate;
        }
    };

    /**
     * Keys of the login request and answer and of the licence data. They are among the strings
     * this class hides (see decodeString); the code gives no value for them here, so they stay
     * empty, like the keys below.
     */
    public static final String KEY_USER_ID = "";
    public static final String KEY_OFFER = "";
    public static final String KEY_OFFER_ID = "";
    public static final String KEY_DATE_END = "";
    public static final String KEY_LICENCE = "";
    public static final String KEY_LICENCE_DATA = "";
    public static final String KEY_CHECKSUM = "";
    public static final String KEY_DEVICE_SERIAL = "";
    public static final String KEY_CREATION_TIME = "";
    public static final String KEY_VALIDITY = "";
    public static final String KEY_MAIL = "";
    public static final String KEY_PASSWORD = "";
    public static final String KEY_ARL = "";
    public static final String KEY_DEVICE_ID = "";
    public static final String KEY_PLATFORM = "";
    public static final String KEY_PROFILE_NAME = "";
    /** Social kit consumer key and secret: the code gives none (empty). */
    public static final String authKey = "";
    public static final String authSecret = "";
    /** Key of the stream URL cipher (HostConfig): the code gives none (empty). */
    public static final String stringKeyT = "";

    // Indexed by [version bit][layer - 1][bitrate index]; row [1][0] is also the key for decodeString
    public static int[][][] bitrateTable = new int[][][]{};
    /** Key table of the key setup (AppStartup.buildSeed); no key is written here. */
    public static byte[][][] keyTable = new byte[][][]{};

    /**
     * Each ENCODED_ array is decoded into the DECODED_ field just below it, once, when the class
     * loads.
     */
    private static final int[] ENCODED_01 = new int[]{200, 249, 174, 31};
    /**
     * This call needs bitrateTable to be initialised already. Moved below this point, bitrateTable
     * would still be null, decodeString's length check would throw, and the class would fail to
     * load with ExceptionInInitializerError.
     */
    public static final String DECODED_01 = decodeString(ENCODED_01);
    private static final int[] ENCODED_02 = new int[]{213, 249, 180, 0, 234, 151, 205, 71};
    public static final String DECODED_02 = decodeString(ENCODED_02);
    private static final int[] ENCODED_03 = new int[]{228, 202, 139};
    public static final String DECODED_03 = decodeString(ENCODED_03);
    private static final int[] ENCODED_04 = new int[]{193, 253, 177, 26, 254, 157, 224, 80, 176, 74, 38, 226, 41};
    public static final String DECODED_04 = decodeString(ENCODED_04);
    private static final int[] ENCODED_05 = new int[]{213, 244, 166, 7, 251, 151, 205, 78};
    public static final String DECODED_05 = decodeString(ENCODED_05);
    private static final int[] ENCODED_06 = new int[]{245, 202, 130, 62, 212, 173, 242};
    public static final String DECODED_06 = decodeString(ENCODED_06);
    private static final int[] ENCODED_07 = new int[]{240, 203, 130, 33, 194, 177, 251};
    public static final String DECODED_07 = decodeString(ENCODED_07);
    private static final int[] ENCODED_08 = new int[]{234, 222, 129, 54, 207, 167, 246, 103};
    public static final String DECODED_08 = decodeString(ENCODED_08);
    private static final int[] ENCODED_09 = new int[]{246, 204, 134, 39, 200, 171};
    public static final String DECODED_09 = decodeString(ENCODED_09);
    private static final int[] ENCODED_10 = new int[]{225, 217, 147, 54, 194, 189, 241, 103};
    public static final String DECODED_10 = decodeString(ENCODED_10);
    private static final int[] ENCODED_11 = new int[]{231, 212, 136, 52, 194, 182, 254, 110, 144};
    public static final String DECODED_11 = decodeString(ENCODED_11);
    private static final int[] ENCODED_12 = new int[]{225, 221, 145, 58, 222, 189, 224, 98, 153, 106, 10, 194, 1, 225, 240, 15, 236, 214, 140, 54, 217};
    public static final String DECODED_12 = decodeString(ENCODED_12);
    private static final int[] ENCODED_13 = new int[]{241, 221, 148, 39, 216, 170, 224, 112, 129, 121, 27, 214, 22};
    public static final String DECODED_13 = decodeString(ENCODED_13);
    private static final int[] ENCODED_14 = new int[]{245, 215, 139, 58, 222, 161};
    public static final String DECODED_14 = decodeString(ENCODED_14);
    private static final int[] ENCODED_15 = new int[]{241, 215, 140, 54, 211};
    public static final String DECODED_15 = decodeString(ENCODED_15);
    private static final int[] ENCODED_16 = new int[]{246, 199, 151, 33, 216, 181, 246, 118, 152};
    public static final String DECODED_16 = decodeString(ENCODED_16);
    private static final int[] ENCODED_17 = new int[]{241, 209, 138, 54, 206, 172, 254, 110, 133};
    public static final String DECODED_17 = decodeString(ENCODED_17);
    private static final int[] ENCODED_18 = new int[]{207, 247, 241, 18, 248, 129, 137, 75, 180, 81, 43, 177, 17, 221, 198, 43};
    public static final String DECODED_18 = decodeString(ENCODED_18);
    private static final int[] ENCODED_19 = new int[]{247, 217, 137, 55, 210, 181};
    public static final String DECODED_19 = decodeString(ENCODED_19);
    private static final int[] ENCODED_20 = new int[]{233, 209, 132, 54, 211, 187, 250};
    public static final String DECODED_20 = decodeString(ENCODED_20);
    private static final int[] ENCODED_21 = new int[]{230, 208, 130, 48, 214, 171, 234, 110};
    public static final String DECODED_21 = decodeString(ENCODED_21);
    private static final int[] ENCODED_22 = new int[]{225, 221, 145, 58, 222, 189, 224, 112, 144, 106, 6, 194, 9};
    public static final String DECODED_22 = decodeString(ENCODED_22);
    private static final int[] ENCODED_23 = new int[]{234, 222, 129, 54, 207, 167, 235, 122, 133, 125};
    public static final String DECODED_23 = decodeString(ENCODED_23);
    private static final int[] ENCODED_24 = new int[]{246, 221, 149, 37, 216, 170, 224, 119, 156, 117, 10, 208, 17, 249, 226, 19};
    public static final String DECODED_24 = decodeString(ENCODED_24);
    private static final int[] ENCODED_25 = new int[]{224, 192, 151, 58, 207, 185, 235, 106, 154, 118, 16, 215, 12, 245, 234, 16, 241, 217, 138, 35};
    public static final String DECODED_25 = decodeString(ENCODED_25);
    private static final int[] ENCODED_26 = new int[]{230, 215, 137, 39, 216, 182, 235, 124, 158, 125, 22};
    public static final String DECODED_26 = decodeString(ENCODED_26);
    private static final int[] ENCODED_27 = new int[]{196, 160, 178, 70, 179, 202, 137, 74, 157, 95, 44, 245, 105, 247, 230, 54};
    public static final String DECODED_27 = decodeString(ENCODED_27);

    /**
     * These arrays are empty, so decodeString's loop appends nothing and their strings are "" even
     * with a filled table.
     */
    private static final int[] ENCODED_EXTRA_1 = new int[]{};
    private static final int[] ENCODED_EXTRA_2 = new int[]{};
    private static final int[] ENCODED_EXTRA_3 = new int[]{};
    private static final int[] ENCODED_FLAVOR_DEFAULT = new int[]{};
    private static final int[] ENCODED_FLAVOR_OFFICIAL = new int[]{};
    private static final int[] ENCODED_EXTRA_4 = new int[]{};

    /**
     * These fields are not final, so other code can reassign them after the class has loaded.
     */
    public static String extraString1 = decodeString(ENCODED_EXTRA_1);
    public static String extraString2 = decodeString(ENCODED_EXTRA_2);
    public static String extraString3 = decodeString(ENCODED_EXTRA_3);
    public static String defaultFlavorString = decodeString(ENCODED_FLAVOR_DEFAULT);
    public static String officialFlavorString = decodeString(ENCODED_FLAVOR_OFFICIAL);
    public static String extraString4 = decodeString(ENCODED_EXTRA_4);

    private static char[] base64Chars;

    // Standard Base64 alphabet: A-Z, a-z, 0-9, '+', '/'
    static {
        // The letter loops fill entries 0 to 25 and 26 to 51, and the digits fill 52 to 61. That
        // leaves index at 62 for '+', with '/' at 63.
        base64Chars = new char[64];
        int index = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            base64Chars[index++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            base64Chars[index++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            base64Chars[index++] = c;
        }
        base64Chars[index] = '+';
        base64Chars[index + 1] = '/';
    }

    /**
     * These are declared after the DECODED_ fields, so they are still null while those fields are
     * decoded. readBitrate therefore returns its fixed fallback value as the mask.
     */
    private static InputStream bitrateStream = null;
    private static byte[] bitrateHeader = null;

    public static String formatDate(long time) {
        // Calendar.getInstance uses the default time zone, so the same instant can give a
        // different date on another device.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        StringBuilder sb = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January is 0 and needs the +1.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Month and day are padded to two digits and the year is not. An instant of 0 in UTC gives
        // "1970-01-01".
        if (month.length() == 1) {
            month = "0".concat(month);
        }
        if (day.length() == 1) {
            day = "0".concat(day);
        }

        sb.append(String.valueOf(year)).append("-").append(month).append("-").append(day);


        return sb.toString();
    }

    public static boolean isGreaterOrEqual(String first, String second) {
        // Returns true when second sorts at or after first. For fixed-width yyyy-MM-dd strings
        // like formatDate's, this string order matches date order: ("2020-01-05", "2020-02-01")
        // gives true. A null second throws NullPointerException, and so does a null first, through
        // compareTo.
        int result = second.compareTo(first);
        return result >= 0;
    }

    /**
     * Encodes each character of the given string as hex, padded to at least two digits.
     *
     * @param text to be converted
     * @return string with hex
     */
    public static String stringToHex(String text) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            // toHexString gives lowercase digits without leading zeros. A character above 0xFF
            // yields three or four digits, so only characters up to 0xFF survive a round trip
            // through hexToString.
            String c = Integer.toHexString(text.charAt(i));
            if (c.length() < 2) c = "0" + c;
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Decodes a hex string, two hex digits per character.
     *
     * @param hex string with hex
     * @return decoded string
     */
    public static String hexToString(String hex) {
        StringBuffer result = new StringBuffer();
        // An odd length leaves the last digit unread, and a non-hex pair throws
        // NumberFormatException.
        for (int i = 0; i < hex.length() / 2; i++) {
            int parsedInt = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            result.append((char) parsedInt);
        }
        return result.toString();
    }

    /**
     * For a given number of milliseconds, this method returns a human readable duration.
     *
     * @param millis A number of milliseconds.
     * @return A human readable shorter time frame as days, hours or minutes
     */
    public static String formatElapsed(long millis) {
        // - if it is at least 2 days, show difference in days
        // - if it is at least 2 hours, show difference in hours
        // - otherwise show difference in minutes

        if (millis / (1000 * 60 * 60 * 24) < 2) {
            // The divisors are computed in int: 86,400,000 ms per day fits easily. Three hours
            // (10,800,000 ms) is 0 days, so it goes on to 3 hours, which is at least 2, and
            // returns "3 " plus the hours text. Ninety minutes gives "90 " plus the minutes text.
            // Division truncates, so 47 hours still reports hours, and negative input falls
            // through to negative minutes.
            if (millis / (1000 * 60 * 60) < 2) {
                long minutes = millis / (1000 * 60);
                return minutes + " " + CurrentLanguageHolder.getString("minutes.count.plural");
            } else {
                long hours = millis / (1000 * 60 * 60);
                return hours + " " + CurrentLanguageHolder.getString("hours.count.plural");
            }
        } else {
            long days = millis / (1000 * 60 * 60 * 24);
            return days + " " + CurrentLanguageHolder.getString("days.count.plural");
        }
    }

    /**
     * Replaces each character outside printable ASCII with its
     * four-digit lowercase hex code.
     *
     * @param s string to escape
     * @return escaped string
     */
    public static String escapeUnicode(String s) {

        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only space through tilde (0x20 to 0x7E) is copied unchanged, so newline, tab and
            // every non-ASCII character are escaped.
            if (c >= 0x0020 && c <= 0x007e) {
                unicode.append(c);
            } else {
                // This appends nothing, so an escaped character becomes four bare hex digits with
                // no marker. 'é' (0xE9) becomes "00e9" and a newline becomes "000a".
                unicode.append("");
                String hexDigit = Integer.toHexString(s.charAt(i) & 0xFFFF);
                for (int j = 0; j < 4 - hexDigit.length(); j++)
                    unicode.append("0");
                unicode.append(hexDigit.toLowerCase());
            }
        }

        return new String(unicode);

    }

    public static void clearCookies(Context ctx) {
        // The CookieSyncManager instance is created first because older Android versions need it
        // before CookieManager can be used.
        CookieSyncManager.createInstance(ctx).sync();
        CookieManager.getInstance().removeAllCookie();
    }

    public static void resetState() {
        Logger.reset();
    }

    public static void runOnUiThreadSafely(@Nullable final Activity activity, @NonNull Runnable task) {
        // A null or destroyed activity makes the call a silent no-op, and the task never runs.
        if (isContextDestroyed(activity)) {
            return;
        }

        // runOnUiThread runs the task at once if the caller is already on the UI thread, and
        // otherwise posts it to the UI thread's queue.
        activity.runOnUiThread(task);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isContextDestroyed(@Nullable Context context) {
        if (context == null) {
            return true;
        }

        // Contexts that are not activities, such as the application context, have no destroyed
        // state and always count as alive.
        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;

        // Activity.isDestroyed exists only from API 17. Older devices fall back to the
        // DestroyableActivity interface, and anything else is treated as alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }

        if (activity instanceof DestroyableActivity) {
            return ((DestroyableActivity) activity).isDestroyedCompat();
        }

        return false;
    }

    // Reads an MPEG audio frame header (skipping a leading ID3v2 tag) and looks up its bitrate
    private static int readBitrate(InputStream is, byte[] header) {
        if (is == null || header == null) {
            // A missing stream or header array returns this fixed value, and decodeString uses it
            // as the mask.
            return 1139783845;
        }

        byte[] frameHeader;
        try {
            frameHeader = new byte[4];
            // If fewer than four bytes are read, the remaining entries stay zero and are parsed as
            // header bits anyway.
            is.read(frameHeader, 0, 4);
        } catch (Exception e) {
            return 128;
        }

        // "ID3"
        if (frameHeader[0] == 73 && frameHeader[1] == 68 && frameHeader[2] == 51) {
            try {
                // The first read took "ID3" and the major version byte. These six bytes are the
                // minor version, the flags and the four size bytes of the ID3v2 header.
                byte[] testBytes = new byte[6];

                is.read(testBytes, 0, 6);
                int size = 0;

                // The size is synchsafe: seven bits per byte, big-endian, from testBytes[2] to
                // testBytes[5]. Size bytes 00 00 02 01 give 2<<7 | 1 = 257. Their top bits are
                // clear, so the signed bytes do not sign-extend.
                for (int i = 0; i < 4; i++) {
                    size |= (testBytes[5 - i] << (i * 7));
                }

                // The tag size excludes the 10 header bytes already read, so skipping it lands on
                // the first audio frame header.
                is.skip(size);
                is.read(frameHeader, 0, 4);
            } catch (Exception e) {
                return 128;
            }
        }

        short versionBits;
        short layerBits;
        short sampleBits;
        int cbrBitRate;
        // The four bytes are combined big-endian in a long, with each byte masked by 0xFF, so a
        // high first byte such as 0xFF cannot turn negative.
        long fourBytes = ((long) (frameHeader[0] & 0xFF) << 24) | ((long) (frameHeader[1] & 0xFF) << 16) | (long) (frameHeader[2] & 0xFF) << 8
                | (frameHeader[3] & 0xFF);

        // These are standard MPEG frame header fields: version ID in bits 19 and 20, layer in bits
        // 17 and 18, and bitrate index in bits 12 to 15. Header FF FB 90 64 gives version 3, layer
        // 1 and index 9.
        versionBits = (short) ((fourBytes >> 19) & 3);
        layerBits = (short) ((fourBytes >> 17) & 3);
        sampleBits = (short) ((fourBytes >> 12) & 0xF);

        try {
            // The raw header is copied into the caller's array. An array shorter than 4 makes
            // arraycopy throw, which is caught and returns 128.
            System.arraycopy(frameHeader, 0, header, 0, 4);
            int versionIndex = 0;
            int layerIndex = 0;
            int bitrateIndex = 0;
            // Only the low version bit selects a table plane: MPEG-1 (3) maps to 1, while MPEG-2
            // (2) and 2.5 (0) map to 0. Layer bits of 0 make layerIndex negative and return 128,
            // and the FF FB 90 64 example reads entry [1][0][9].
            versionIndex = versionBits & 1;
            if ((versionIndex < 0) || ((layerIndex = layerBits - 1) < 0) || (bitrateIndex = sampleBits) < 0) {
                return 128;
            }

            // Any index outside the table, including every lookup while the table is empty,
            // throws, and the catch below returns 128.
            cbrBitRate = bitrateTable[versionIndex][layerIndex][bitrateIndex];
        } catch (Exception e) {
            return 128;
        }

        return cbrBitRate;
    }

    private static String decodeString(int[] encoded) {
        // The table is left empty, so the hidden strings stay hidden (empty) and the class loads.
        if (bitrateTable.length == 0) {
            return "";
        }
        // Only one mask is read for the whole string.
        int mask = readBitrate(bitrateStream, bitrateHeader);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < encoded.length; i++) {
            // Here & binds tighter than ^. Each number is XORed with the low byte of the key-row
            // entry, cycling through the row, and then with one byte of the mask, from the lowest
            // byte (i%4 = 0) up to the highest (i%4 = 3). Once the table is non-empty, row [1][0]
            // must also be non-empty, or the modulo divides by zero.
            sb.append((char) ((char) (encoded[i] ^ (bitrateTable[1][0][i % bitrateTable[1][0].length]) & 0xFF) ^ (mask >> ((i % 4) * 8)) & 0xFF));
        }

        return sb.toString();
    }

    public static final byte[] xorStrings(String[] data) {

        // The result is always 16 bytes. Each input string needs at least 16 characters, and the
        // array needs at least one string, or indexing throws.
        byte[] totalKey = new byte[16];

        for (int i = 0; i < 16; i++) {
            byte xor = (byte) data[0].charAt(i);
            for (int j = 1; j < data.length; j++) {
                // The compound ^= on a byte keeps only the low eight bits of each character. 'A'
                // (0x41) XOR 'C' (0x43) at one position gives 0x02.
                xor ^= data[j].charAt(i);
            }
            totalKey[i] = xor;
        }

        return totalKey;

    }

    public static final byte[] deriveEmptyKey(String t1, String t2) {

        String[] key = new String[]{};
        return Util.xorStrings(key);
    }

    /**
     * The store's public key that purchase signatures are checked with. This build carries no key:
     * it is empty, like the licence key above.
     */
    public static String getLicenseKey() {
        return "";
    }

    public static String getFlavorString() {
        // The two literals differ, so this comparison is always false and the method always
        // returns defaultFlavorString.
        if ("alternate".equals("official")) {
            return Util.officialFlavorString;
        } else {
            return Util.defaultFlavorString;
        }
    }
}

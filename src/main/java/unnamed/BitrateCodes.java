/*
 * Maps audio quality codes: a priority-ordered code list, a lazily filled table from numbers such
 * as 320 to codes, a high-quality test and a code-to-label switch.
 */
package unnamed;

import android.util.SparseIntArray;

public final class BitrateCodes {

    /**
     * Array contains bitrate codes with priority in decrease order
     */
    public static final int[] bitrateCodes = new int[]{
            3,
            5,
            7,
            1,
            10,
            6,
            11};

    /**
     * Starts empty; getBitrateToCodeMap fills it on first call and returns the same shared
     * instance afterwards.
     */
    private static final SparseIntArray bitrateToCode = new SparseIntArray(6);

    public static SparseIntArray getBitrateToCodeMap() {
        // Keys are appended in ascending order, so each append lands at the end of the sparse
        // array; key 320 maps to code 3, which getCodecName labels "MP3_320".
        if (bitrateToCode.size() == 0) {
            bitrateToCode.append(32, 11);
            bitrateToCode.append(64, 10);
            bitrateToCode.append(128, 1);
            bitrateToCode.append(192, 7);
            bitrateToCode.append(256, 5);
            bitrateToCode.append(320, 3);
        }
        return bitrateToCode;
    }

    // 3 is MP3_320, 9 is FLAC
    public static boolean isHighQuality(int bitrateCode) {
        return bitrateCode == 3 || bitrateCode == 9;
    }

    public static String getCodecName(int bitrateCode) {
        // Handles more codes than bitrateCodes lists (9, 8 and 0 are absent there); any other
        // value yields "UNKNOWN".
        switch (bitrateCode) {
            case 3:
                return "MP3_320";
            case 5:
                return "MP3_256";
            case 7:
                return "MP3_192";
            case 1:
                return "MP3_128";
            case 10:
                return "MP3_64";
            case 11:
                return "MP3_32";
            case 9:
                return "FLAC";
            case 6:
                return "AAC_64";
            case 8:
                return "AAC_96";
            case 0:
                return "MP3_MISC";
            default:
                return "UNKNOWN";
        }
    }
}

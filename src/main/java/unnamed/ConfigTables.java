package unnamed;

import java.io.InputStream;

/**
 * Holds bit rate tables and a config value that is decoded when the class is loaded.
 */
final public class ConfigTables {


    /**
     * Source of the frame header read while decoding; cleared afterwards.
     */
    private static InputStream stream = null;
    private static byte[] data = null;

    /*
     * Bit rate tables indexed by version, layer and bit rate index.
     */
    public static int[][][] tables = new int[][][]{
            {
                    new int[]{0,8,16,24,32,40,48,56,64,80,96,112,128,144,160,0},
                    new int[]{0,8,16,24,32,40,48,56,64,80,96,112,128,144,160,0},
                    new int[]{0,32,48,56,64,80,96,112,128,144,160,176,192,224,256,0}
            },
            {
                    new int[]{0,32,40,48,56,64,80,96,112,128,160,192,224,256,320,0},
                    new int[]{0,32,48,56,64,80,96,112,128,160,192,224,256,320,384,0},
                    new int[]{0,32,64,96,128,160,192,224,256,288,320,352,384,416,448,0}
            }
    };

    /**
     * Encoded characters of {@link #configString}.
     */
    private static final int[] configKey = new int[]{0, 0, 0, 67, 173, 200, 142, 19, 231, 8, 124, 179, 113, 136, 154, 115, 147, 168, 240};

    public static final String configString;

    public static final long configValue;

    static {
        // Both stream and data are declared above this block, so they are initialized before it
        // runs.
        final int header = ConfigTables.readHeaderValue(stream, data);

        final int configKeyLength = configKey.length;
        // Each key entry is XORed with the masked table entry (& binds tighter than ^) and one
        // byte of the header: i % 4 picks bits 0-7, 8-15, 16-23, then 24-31.
        final StringBuffer configStringBuffer = new StringBuffer();
        // each character is xored with a table entry and one byte of the header value
        for (int i=0; i<configKeyLength; i+=1)
            configStringBuffer.append((char) ((configKey[i] ^ tables[1][0][i % tables[1][0].length] & 255) ^ (header >> (i % 4)*8) & 0xff  ));

        final String configRawString = configStringBuffer.toString();
        // The first three decoded characters are dropped. With 19 key entries, this leaves 16
        // characters.
        configString = configRawString.substring(3);
        // Throws NumberFormatException for non-hex text or out-of-range values; in a static block
        // this fails class initialization.
        configValue = Long.parseLong(configString, 16);
        // Cleared so the references are not kept after initialization.
        stream = null;
        data = null;
    }

    /*
     * Reads a frame header from the stream, copies it into data and returns the
     * bit rate from the tables, or 128 when reading fails.
     *
     * @return int
     */
    private static int readHeaderValue(InputStream stream, byte[] data) {
        if (stream == null)
            return 1139783845;

        if (data == null)
            return 1139783845;

        try {

            byte[] finalBuffer = new byte[4];

            // Short reads are not checked. Unread bytes keep their previous values.
            stream.read(finalBuffer, 0, 4);

            // ID3 tags version detection
            if (finalBuffer[0] == 'I' && finalBuffer[1] == 'D' && finalBuffer[2] == '3') {
                // skip the ID3 tag using its size
                byte[] descriptionTagBuffer = new byte[6];
                // Bytes 4 and 5 of the tag are read here; bytes 6-9 hold the size in four 7-bit
                // groups.
                stream.read(descriptionTagBuffer, 0, 6);
                // Example: size bytes 00 00 02 01 give (2 << 7) | 1 = 257 bytes skipped.
                int bufferSize = 0;
                for (int i = 0; i < 4; i++)
                    bufferSize |= descriptionTagBuffer[5 - i] << i * 7;
                stream.skip(bufferSize);

                stream.read(finalBuffer, 0, 4);
            }

            // The four bytes form one big-endian unsigned value, with byte 0 as the most
            // significant.
            long v1 = (256L * (256L * (256L * (finalBuffer[0] & 0xFF) + (finalBuffer[1] & 0xFF)) + (finalBuffer[2] & 0xFF)) + (finalBuffer[3] & 0xFF)) & 0xFFFFFFFFL;

            // Bits 19-20 give the version, 17-18 the layer and 12-15 the bit rate index. Only the
            // low version bit picks the table.
            short audioVersion = (short) ((v1 >> 19) & 0x03);

            short layerVersion = (short) ((v1 >> 17) & 0x03);

            short bitRateValue = (short) ((v1 >> 12) & 0x0F);

            // Throws if data is shorter than 4 bytes; that is then caught and 128 is returned.
            System.arraycopy(finalBuffer, 0, data, 0, finalBuffer.length);

            // A layer field of 0 yields 128; 1 to 3 select rows 0 to 2.
            return (audioVersion & 0x01) < 0 || layerVersion -1 < 0 || bitRateValue < 0 ? 128 : tables[audioVersion & 0x01][layerVersion - 1][bitRateValue];

        } catch (Exception e) {
            return 128;
        }
    }

    /**
     * Needs at least three strings of 16 or more characters; only the first three are used. Each
     * character keeps only its low 8 bits.
     */
    public static final  byte[] xorStrings(String[] strings) {


        final byte[] outputString = new byte[16];

        for (int i=0; i< 16; i++) {
            byte o = (byte) strings[0].charAt(i);

            for (int j=1; j<3; j++)
                o ^= strings[j].charAt(i);

            outputString[i] = o;
        }

        return outputString;
    }
}

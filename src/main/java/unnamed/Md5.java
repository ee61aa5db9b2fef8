/*
 * Computes MD5 digests of byte arrays and UTF-8 strings. Input goes through update, which buffers
 * bytes in a running state and passes each full 64-byte block, decoded into sixteen little-endian
 * words, to transform. finish pads a copy of that state held in a second state object, so the
 * running state is never padded. The result is cached through the second object's ready flag until
 * the next update. Each static digest method uses a fresh instance.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Class to use md5 to hash Strings.
 */
public final class Md5 {
    /**
     * Holds the chaining words, the bit count and the partial-block buffer for one computation;
     * ready marks, for the finishing copy, that its state already holds the final digest.
     */
    final class Md5State {
        public int[] state = new int[4];
        public long count;
        public byte[] buffer = new byte[64];
        public boolean ready = true;

        {
            reset();
        }

        public final void reset() {
            // These are the standard MD5 initial chaining values; the count is in bits.
            state[0] = 1732584193;
            state[1] = -271733879;
            state[2] = -1732584194;
            state[3] = 271733878;
            count = 0L;
        }

        @Override
        public final String toString() {
            // Lists the four state words in decimal, not the digest.
            return this.state[0] + " " + this.state[1] + " " + this.state[2] + " " + this.state[3];
        }
    }

    private Md5State context = new Md5State();
    /**
     * Scratch state that finish pads; keeping it separate lets more input follow a digest.
     */
    private Md5State tempContext = new Md5State();
    /**
     * The first pad byte is 0x80, a single 1 bit, followed by zeros; finish takes up to 64 of
     * them.
     */
    private static final byte[] PADDING = {-128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0};
    /**
     * Shared by every decodeWords call; transform consumes it before the next decode overwrites
     * it.
     */
    private int[] words = new int[16];

    /**
     * Round-one step: where b has a bit set, the bit comes from c, otherwise from d; the sum is
     * rotated left by s and added to b.
     */
    private static int roundF(int a, int b, int c, int d, int xk, int s, int ti) {
        int t = a + ((b & c) | (~b & d)) + xk + ti;
        a = b + ((t << s) | t >>> 32 - s);
        return a;
    }

    /**
     * Round-two step, with d choosing between b and c.
     */
    private static int roundG(int a, int b, int c, int d, int xk, int s, int ti) {
        int t = a + ((b & d) | (c & ~d)) + xk + ti;
        a = b + ((t << s) | t >>> 32 - s);
        return a;
    }

    public static String digestHex(byte[] input) {
        Md5 context = new Md5();
        context.updateBytes(input);
        return context.toHex();
    }

    /**
     * Runs four rounds of 16 steps over one 64-byte block, each step with its own word order,
     * shift and constant. It then adds the result into the chaining state, so each block builds on
     * the one before it.
     */
    private static void transform(Md5State context, int[] block) {
        int a = context.state[0];
        int b = context.state[1];
        int c = context.state[2];
        int d = context.state[3];
        a = roundF(a, b, c, d, block[0], 7, -680876936);
        d = roundF(d, a, b, c, block[1], 12, -389564586);
        c = roundF(c, d, a, b, block[2], 17, 606105819);
        b = roundF(b, c, d, a, block[3], 22, -1044525330);
        a = roundF(a, b, c, d, block[4], 7, -176418897);
        d = roundF(d, a, b, c, block[5], 12, 1200080426);
        c = roundF(c, d, a, b, block[6], 17, -1473231341);
        b = roundF(b, c, d, a, block[7], 22, -45705983);
        a = roundF(a, b, c, d, block[8], 7, 1770035416);
        d = roundF(d, a, b, c, block[9], 12, -1958414417);
        c = roundF(c, d, a, b, block[10], 17, -42063);
        b = roundF(b, c, d, a, block[11], 22, -1990404162);
        a = roundF(a, b, c, d, block[12], 7, 1804603682);
        d = roundF(d, a, b, c, block[13], 12, -40341101);
        c = roundF(c, d, a, b, block[14], 17, -1502002290);
        b = roundF(b, c, d, a, block[15], 22, 1236535329);
        a = roundG(a, b, c, d, block[1], 5, -165796510);
        d = roundG(d, a, b, c, block[6], 9, -1069501632);
        c = roundG(c, d, a, b, block[11], 14, 643717713);
        b = roundG(b, c, d, a, block[0], 20, -373897302);
        a = roundG(a, b, c, d, block[5], 5, -701558691);
        d = roundG(d, a, b, c, block[10], 9, 38016083);
        c = roundG(c, d, a, b, block[15], 14, -660478335);
        b = roundG(b, c, d, a, block[4], 20, -405537848);
        a = roundG(a, b, c, d, block[9], 5, 568446438);
        d = roundG(d, a, b, c, block[14], 9, -1019803690);
        c = roundG(c, d, a, b, block[3], 14, -187363961);
        b = roundG(b, c, d, a, block[8], 20, 1163531501);
        a = roundG(a, b, c, d, block[13], 5, -1444681467);
        d = roundG(d, a, b, c, block[2], 9, -51403784);
        c = roundG(c, d, a, b, block[7], 14, 1735328473);
        b = roundG(b, c, d, a, block[12], 20, -1926607734);
        a = roundH(a, b, c, d, block[5], 4, -378558);
        d = roundH(d, a, b, c, block[8], 11, -2022574463);
        c = roundH(c, d, a, b, block[11], 16, 1839030562);
        b = roundH(b, c, d, a, block[14], 23, -35309556);
        a = roundH(a, b, c, d, block[1], 4, -1530992060);
        d = roundH(d, a, b, c, block[4], 11, 1272893353);
        c = roundH(c, d, a, b, block[7], 16, -155497632);
        b = roundH(b, c, d, a, block[10], 23, -1094730640);
        a = roundH(a, b, c, d, block[13], 4, 681279174);
        d = roundH(d, a, b, c, block[0], 11, -358537222);
        c = roundH(c, d, a, b, block[3], 16, -722521979);
        b = roundH(b, c, d, a, block[6], 23, 76029189);
        a = roundH(a, b, c, d, block[9], 4, -640364487);
        d = roundH(d, a, b, c, block[12], 11, -421815835);
        c = roundH(c, d, a, b, block[15], 16, 530742520);
        b = roundH(b, c, d, a, block[2], 23, -995338651);
        a = roundI(a, b, c, d, block[0], 6, -198630844);
        d = roundI(d, a, b, c, block[7], 10, 1126891415);
        c = roundI(c, d, a, b, block[14], 15, -1416354905);
        b = roundI(b, c, d, a, block[5], 21, -57434055);
        a = roundI(a, b, c, d, block[12], 6, 1700485571);
        d = roundI(d, a, b, c, block[3], 10, -1894986606);
        c = roundI(c, d, a, b, block[10], 15, -1051523);
        b = roundI(b, c, d, a, block[1], 21, -2054922799);
        a = roundI(a, b, c, d, block[8], 6, 1873313359);
        d = roundI(d, a, b, c, block[15], 10, -30611744);
        c = roundI(c, d, a, b, block[6], 15, -1560198380);
        b = roundI(b, c, d, a, block[13], 21, 1309151649);
        a = roundI(a, b, c, d, block[4], 6, -145523070);
        d = roundI(d, a, b, c, block[11], 10, -1120210379);
        c = roundI(c, d, a, b, block[2], 15, 718787259);
        b = roundI(b, c, d, a, block[9], 21, -343485551);
        context.state[0] += a;
        context.state[1] += b;
        context.state[2] += c;
        context.state[3] += d;
    }

    private byte[] finish() {
        // Reuses the cached digest when no update has happened since the last finish.
        if (!this.tempContext.ready) {
            System.arraycopy(this.context.buffer, 0, this.tempContext.buffer, 0, this.tempContext.buffer.length);
            System.arraycopy(this.context.state, 0, this.tempContext.state, 0, this.tempContext.state.length);
            this.tempContext.ready = this.context.ready;
            this.tempContext.count = this.context.count;
            // The bit count before padding; it is appended as the final 8 bytes, low byte first.
            long bitCount = this.tempContext.count;
            int index = (int) (bitCount >>> 3 & 63L);
            // Pads so the byte count reaches 56 mod 64, which leaves room for the length. Example:
            // 3 bytes give index 3 and padLen 53, for 64 in total; index 60 gives padLen 60, for
            // 128 in total.
            int padLen = index < 56 ? 56 - index : 120 - index;
            this.update(this.tempContext, PADDING, padLen);
            byte[] temp = new byte[]{(byte) ((int) (bitCount & 255L)), (byte) ((int) (bitCount >>> 8 & 255L)), (byte) ((int) (bitCount >>> 16 & 255L)), (byte) ((int) (bitCount >>> 24 & 255L)), (byte) ((int) (bitCount >>> 32 & 255L)), (byte) ((int) (bitCount >>> 40 & 255L)), (byte) ((int) (bitCount >>> 48 & 255L)), (byte) ((int) (bitCount >>> 56 & 255L))};
            this.update(this.tempContext, temp, 8);
            // Set only after padding, since both update calls above clear it.
            this.tempContext.ready = true;
        }

        int[] ints = this.tempContext.state;
        byte[] digest = new byte[16];

        int j = 0;

        // Writes each state word low byte first, giving the 16-byte digest.
        for (int i = 0; j < 16; i++) {
            digest[j] = (byte) (ints[i] & 255);
            digest[j + 1] = (byte) (ints[i] >>> 8 & 255);
            digest[j + 2] = (byte) (ints[i] >>> 16 & 255);
            digest[j + 3] = (byte) (ints[i] >>> 24 & 255);
            j += 4;
        }

        return digest;
    }

    public static byte[] digestBytes(String input) {
        Md5 context = new Md5();
        context.updateString(input);
        return context.finish();
    }

    /**
     * Round-three step using the parity of b, c and d.
     */
    private static int roundH(int a, int b, int c, int d, int xk, int s, int ti) {
        int t = a + (b ^ c ^ d) + xk + ti;
        a = b + ((t << s) | t >>> 32 - s);
        return a;
    }

    public Md5() {
        this.context.reset();
        // Forces the first finish to compute, since Md5State starts with ready set to true.
        this.tempContext.ready = false;
    }

    /**
     * Round-four step: c xor (b or not d).
     */
    private static int roundI(int a, int b, int c, int d, int xk, int s, int ti) {
        int t = a + (c ^ (b | ~d)) + xk + ti;
        a = b + ((t << s) | t >>> 32 - s);
        return a;
    }

    private void update(Md5State context, byte[] input, int inputLen) {
        // Any new input invalidates the cached digest.
        this.tempContext.ready = false;
        int inputIndex = 0;
        // Clamps the length to the array, so passing PADDING with padLen never reads past its end.
        if (inputLen + 0 > input.length) {
            inputLen = input.length - 0;
        }

        // Number of bytes already buffered, taken from the bit count mod 512.
        int bufferIndex = (int) (context.count >>> 3) & 63;
        context.count += (long) (inputLen << 3);
        int partLen = 64 - bufferIndex;
        int ix;
        // The input is enough to complete the buffered block: it fills and transforms that block,
        // then transforms whole 64-byte blocks straight from input, with ix marking the last byte
        // of the next block. Example: with an empty buffer and 130 bytes, bytes 0-63 go through
        // the buffer, bytes 64-127 are transformed directly, ix stops at 191 and inputIndex is
        // 128.
        if (inputLen >= partLen) {
            System.arraycopy(input, 0, context.buffer, bufferIndex, partLen);
            transform(context, this.decodeWords(context.buffer, 0));

            for (ix = partLen + 63; ix < inputLen + 0; ix += 64) {
                transform(context, this.decodeWords(input, ix - 63 - 0));
            }

            bufferIndex = 0;
            inputIndex = ix - 63;
        }

        // Leftover bytes, fewer than a block, are stored after any buffered ones for the next
        // call; in the example, bytes 128 and 129 go to buffer[0] and buffer[1].
        if (inputIndex < inputLen + 0) {
            for (ix = inputIndex; ix < inputLen + 0; ix++) {
                context.buffer[bufferIndex + ix - inputIndex] = input[ix];
            }
        }

    }

    private void updateBytes(byte[] inBuffer) {
        int partLen = inBuffer.length;
        this.update(this.context, inBuffer, partLen);
    }

    private String toHex() {
        byte[] bytes = this.finish();
        StringBuffer ret = new StringBuffer(32);

        // Writes two lowercase hex digits per byte; the leading zero keeps small bytes two wide,
        // giving 32 characters.
        for (int i = 0; i < 16; ++i) {
            int b = bytes[i] & 255;
            if (b < 16) {
                ret.append("0");
            }

            ret.append(Integer.toHexString(b));
        }

        return ret.toString();
    }

    public static String digestStringHex(String input) {
        Md5 context = new Md5();
        context.updateString(input);
        return context.toHex();
    }

    /**
     * Reads 64 bytes from start as sixteen little-endian ints.
     */
    private int[] decodeWords(byte[] input, int start) {
        int i = 0;

        for (int j = 0; j < 64; j += 4) {
            this.words[i] = input[j + start] & 255 | (input[j + 1 + start] & 255) << 8 | (input[j + 2 + start] & 255) << 16 | (input[j + 3 + start] & 255) << 24;
            ++i;
        }

        return this.words;
    }

    private void updateString(String string) {
        // If UTF-8 encoding fails, the error is reported and no bytes are added.
        try {
            byte[] stringAsBytes = string.getBytes("UTF-8");
            this.updateBytes(stringAsBytes);
        } catch (UnsupportedEncodingException ex) {
            DebugLog.reportError();
        }

    }

    /**
     * Returns the hex digest; repeated calls reuse the cached result unless input has been added
     * since.
     */
    @Override
    public final String toString() {
        return this.toHex();
    }
}

package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * An immutable sequence of bytes. Byte Strings use value-equality, like {@link String}, and are
 * efficient value objects (the type is final).
 */
public final class ByteString {

    /**
     * The empty string.
     */
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public final byte[] bytes;
    /**
     * 0 means not computed yet. Volatile makes a computed value visible across threads, and a race
     * only recomputes the same value.
     */
    private volatile int hash;

    private ByteString(byte[] bytes) {
        this.hash = 0;
        this.bytes = bytes;
    }

    /**
     * Constructs a new string using {@code byte}s from specified UTF-8 encoded {@link String}.
     */
    public static ByteString fromUtf8(String string) {
        try {
            return new ByteString(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    /**
     * Constructs a new {@code ByteString} instance with a copy of the first {@code size} given bytes.
     */
    public static ByteString copyOf(byte[] bytes, int size) {
        // A size above the array length throws IndexOutOfBoundsException. A negative size throws
        // NegativeArraySizeException.
        byte[] copy = new byte[size];
        System.arraycopy(bytes, 0, copy, 0, size);
        return new ByteString(copy);
    }

    /**
     * Copies bytes from this string into the specified {@code byte[]}.
     */
    public final void copyTo(byte[] dest, int sourceOffset, int destOffset, int length) {
        System.arraycopy(bytes, sourceOffset, dest, destOffset, length);
    }

    /**
     * Two Byte Strings are equal if and only if they have the same length and all their
     * bytes are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString)) {
            return false;
        }
        final ByteString other = (ByteString) o;
        // Lengths are compared first, then each byte in order.
        final int size = bytes.length;
        if (size != other.bytes.length) {
            return false;
        }

        final byte[] data1 = bytes;
        final byte[] data2 = other.bytes;
        for (int i = 0; i < size; i++) {
            if (data1[i] != data2[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int h = hash;
        if (h == 0) {
            final byte[] data = bytes;
            int size = bytes.length;
            // Seeded with the length. For bytes {1, 2}: 2, then 1 + 62 = 63, then 2 + 1953 = 1955.
            h = size;
            for (byte b : data) {
                h = b + h * 31;
            }

            // A real hash of 0, as for the empty array, becomes 1 so it is not taken as not
            // computed and recalculated on every call.
            if (h == 0) {
                h = 1;
            }

            hash = h;
        }

        return h;
    }
}

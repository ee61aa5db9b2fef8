// Stand-in for the crash-reporting SDK's protobuf writer, with its obfuscated method names (outside
// SDK that can't be had here). It encodes protobuf fields into the stream it is given (a write
// failure is thrown as IllegalStateException). The static
// methods give the encoded sizes; the float and sint32 forms without a field number are fields 1
// and 2 of the device message, as the SDK's callers use them.
package com.crashlytics.android.core;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.ByteString;

public final class CodedOutputStream {
    private static final int WIRE_VARINT = 0;
    private static final int WIRE_FIXED64 = 1;
    private static final int WIRE_LENGTH_DELIMITED = 2;
    private static final int WIRE_FIXED32 = 5;

    private final OutputStream out;

    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    // Sizes

    /** Size of a raw varint32. */
    public static int f(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    private static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0L) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    /** Size of a field tag. */
    public static int d(int fieldNumber) {
        return f(fieldNumber << 3);
    }

    /** Size of float field 1. */
    public static int a() {
        return d(1) + 4;
    }

    /** Size of bool field. */
    public static int b(int fieldNumber) {
        return d(fieldNumber) + 1;
    }

    /** Size of uint64 field. */
    public static int b(int fieldNumber, long value) {
        return d(fieldNumber) + varint64Size(value);
    }

    /** Size of bytes field. */
    public static int b(int fieldNumber, ByteString value) {
        return d(fieldNumber) + f(value.bytes.length) + value.bytes.length;
    }

    /** Size of sint32 field 2. */
    public static int c(int value) {
        return d(2) + f((value << 1) ^ (value >> 31));
    }

    /** Size of uint32 field. */
    public static int c(int fieldNumber, int value) {
        return d(fieldNumber) + f(value);
    }

    /** Size of enum field. */
    public static int d(int fieldNumber, int value) {
        return d(fieldNumber) + (value >= 0 ? f(value) : 10);
    }

    // Writers

    /** Writes a tag. */
    public void e(int fieldNumber, int wireType) {
        e((fieldNumber << 3) | wireType);
    }

    /** Writes a raw varint32. */
    public void e(int value) {
        while ((value & ~0x7F) != 0) {
            put((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put(value);
    }

    private void writeVarint64(long value) {
        while ((value & ~0x7FL) != 0L) {
            put(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put((int) value);
    }

    /** Writes float field 1. */
    public void a(float value) {
        e(1, WIRE_FIXED32);
        int bits = Float.floatToRawIntBits(value);
        put(bits & 0xFF);
        put((bits >> 8) & 0xFF);
        put((bits >> 16) & 0xFF);
        put((bits >> 24) & 0xFF);
    }

    /** Writes sint32 field 2. */
    public void a(int value) {
        e(2, WIRE_VARINT);
        e((value << 1) ^ (value >> 31));
    }

    /** Writes a bool field. */
    public void a(int fieldNumber, boolean value) {
        e(fieldNumber, WIRE_VARINT);
        put(value ? 1 : 0);
    }

    /** Writes a uint32 field. */
    public void a(int fieldNumber, int value) {
        e(fieldNumber, WIRE_VARINT);
        e(value);
    }

    /** Writes a uint64 field. */
    public void a(int fieldNumber, long value) {
        e(fieldNumber, WIRE_VARINT);
        writeVarint64(value);
    }

    /** Writes a bytes field. */
    public void a(int fieldNumber, ByteString value) {
        e(fieldNumber, WIRE_LENGTH_DELIMITED);
        e(value.bytes.length);
        putBytes(value.bytes);
    }

    /** Writes an enum field. */
    public void b(int fieldNumber, int value) {
        e(fieldNumber, WIRE_VARINT);
        if (value >= 0) {
            e(value);
        } else {
            writeVarint64(value);
        }
    }

    private void put(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the report", e);
        }
    }

    private void putBytes(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the report", e);
        }
    }
}

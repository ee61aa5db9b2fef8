/*
 * Builds a text id from the current time, a process-wide counter and the process id, followed by a
 * hex prefix of the given attributes; toString returns it. The shared atomic counter gives each
 * instance in a process a different counter value, until it wraps.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class UniqueIdGenerator {
    private static final AtomicLong counter = new AtomicLong(0);

    /**
     * This field holds the ID built for this instance, which toString returns.
     */
    private final String id;

    public UniqueIdGenerator(Attributes attributes) {
        long nowms = new Date().getTime();
        long nows = nowms / 1000;

        ByteBuffer bb = ByteBuffer.allocate(4);
        // Seconds are cut to int and written big-endian, the default order of a new ByteBuffer.
        // For example, 1000 seconds gives bytes 00 00 03 E8.
        bb.putInt((int) nows);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.position(0);
        byte[] nowsBytes = bb.array();

        byte n0 = nowsBytes[0];
        byte n1 = nowsBytes[1];
        byte n2 = nowsBytes[2];
        byte n3 = nowsBytes[3];

        // Milliseconds within the second run from 0 to 999 and fit in two bytes; 500 gives 01 F4.
        byte[] msBytes = toShortBytes(nowms % 1000);

        byte m1 = msBytes[0];
        byte m2 = msBytes[1];

        // Only the low 16 bits are kept, so counter values repeat every 65536 instances.
        byte[] countBytes = toShortBytes(counter.incrementAndGet());

        byte c0 = countBytes[0];
        byte c1 = countBytes[1];

        byte[] pidBytes = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());

        byte p0 = pidBytes[0];
        byte p1 = pidBytes[1];


        String attrKey = ByteEncoder.toHex(attributes.getBytes());
        // seconds, milliseconds, running counter and process id
        String idKey = ByteEncoder.toHex(new byte[]{
                n0, n1, n2, n3, m1, m2, c0, c1, p0, p1
        });

        // Splits idKey at 12, 16 and 20 characters, which with two hex digits per byte gives
        // groups for time, counter and process id. attrKey needs at least 12 characters or
        // substring throws. Locale.US keeps the result independent of the device locale.
        id = String.format(Locale.US,
                "%s-%s-%s-%s",
                idKey.substring(0, 12),
                idKey.substring(12, 16),
                idKey.subSequence(16, 20),
                attrKey.substring(0, 12)).toUpperCase(Locale.US);
    }

    @Override
    public final String toString() {
        return id;
    }

    private static byte[] toShortBytes(long value) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort((short) value);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.position(0);

        return bb.array();
    }

}

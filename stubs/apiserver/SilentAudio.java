// Stand-in for the app's API server (outside server that can't be had here): the audio it serves.
package apiserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A short valid WAV file of silence (8 kHz, 8-bit, mono), made in code, so playback and offline
 * download have real bytes to fetch.
 */
final class SilentAudio {
    private static final int SAMPLE_RATE = 8000;

    private SilentAudio() {
    }

    /** A WAV file of the given number of seconds of silence. */
    static byte[] wav(final int seconds) {
        final int dataSize = SAMPLE_RATE * Math.max(1, seconds);
        final ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataSize).put(new byte[]{'W', 'A', 'V', 'E'});
        buffer.put(new byte[]{'f', 'm', 't', ' '}).putInt(16)
                .putShort((short) 1)            // PCM
                .putShort((short) 1)            // mono
                .putInt(SAMPLE_RATE)            // sample rate
                .putInt(SAMPLE_RATE)            // byte rate = rate * channels * bytes per sample
                .putShort((short) 1)            // block align
                .putShort((short) 8);           // bits per sample
        buffer.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataSize);
        // 8-bit PCM is unsigned: 128 is the zero line.
        for (int i = 0; i < dataSize; i++) {
            buffer.put((byte) 128);
        }
        return buffer.array();
    }
}

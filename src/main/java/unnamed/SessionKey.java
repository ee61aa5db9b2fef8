package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric block cipher (Blowfish, ECB, zero padding) over byte strings: each char of the text
 * is one byte (ISO-8859-1), and so is each char of the result. Callers hex-encode around it.
 * The cipher is built on each call, so an empty key fails only when used.
 */
public final class SessionKey {
    private final byte[] key;

    public SessionKey(String key) {
        this(key.getBytes(StandardCharsets.ISO_8859_1));
    }

    public SessionKey(byte[] key) {
        this.key = key;
    }

    public final String encrypt(String text) {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        data = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        return new String(run(Cipher.ENCRYPT_MODE, data), StandardCharsets.ISO_8859_1);
    }

    public final String decrypt(String text) {
        byte[] data = run(Cipher.DECRYPT_MODE, text.getBytes(StandardCharsets.ISO_8859_1));
        int end = data.length;
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        return new String(data, 0, end, StandardCharsets.ISO_8859_1);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(this.key, "Blowfish"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package unnamed;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for string hashing.
 */
public class HashUtils {

    public static final String TAG = HashUtils.class.getSimpleName();

    /**
     * Concatenate 2 strings and returns it's md5
     *
     */
    public static String md5Concat(@NonNull String s1, @NonNull String s2) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        String concatenatedString = s1 + s2;
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Hashes the UTF-8 bytes of s1 followed by s2, so ("ab","c") and ("a","bc") give the same
        // digest.
        md.update(concatenatedString.getBytes("UTF-8"));

        // converting byte array to Hexadecimal String
        return String.format("%032x", new BigInteger(1, md.digest()));
    }

}

package unnamed;

/**
 * Provides a key as a string.
 */

public interface KeyProvider {

     /**
      * Returns the key as a string.
      */
     String getKey();


}

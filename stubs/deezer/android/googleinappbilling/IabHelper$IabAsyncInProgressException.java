// Stand-in for the Play billing helper's exception (outside code that can't be had here).
package deezer.android.googleinappbilling;

public class IabHelper$IabAsyncInProgressException extends Exception {
    public IabHelper$IabAsyncInProgressException(String message) {
        super(message);
    }
}

/*
 * Receives CastPlayer's integer event codes through onStateChanged; each constant names one
 * distinct event.
 */
package unnamed;

public interface PlaybackListener {

    int PLAYING = 14;
    int LAST = 10;
    int POSITION = 2;
    int NEW_ITEM = 4;
    int QUEUE = 5;
    int SELECT = 6;
    int PAUSED = 9;
    int STOP = 8;
    int ERROR = 13;

    void onStateChanged(int state);

}

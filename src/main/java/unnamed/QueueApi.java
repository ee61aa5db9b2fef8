package unnamed;

/**
 * The player's stored queue values: repeat mode, shuffle, fade and replace settings. QueueProvider
 * keeps them in the queue content provider.
 */
public interface QueueApi {

    /** Drops every stored value and the stored queue. */
    void clearAll();

    boolean isShuffled();

    void setShuffled(boolean shuffled);

    int getRepeatMode();

    void setRepeatMode(int mode);

    /** Forgets the session's values (shuffle, repeat), as on logout. */
    void reset();

    void setFadeDuration(int fadeDurationMs);

    int getFadeDuration();

    /**
     * Whether playing a list from the source already playing keeps the shuffle on instead of
     * switching it off.
     */
    boolean isSmartReplaceEnabled();
}

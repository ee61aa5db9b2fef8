package unnamed;

/**
 * An adapter whose rows follow a data state (mode): 1 content, 4 loading, 8 error, 16 empty,
 * 32 nothing. Hero controllers set it ({@link BaseHeroController#setState}).
 */
public interface LyricsDataSource {

    /**
     * @return whether the state changed
     */
    boolean setMode(int mode);
}

package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * A source of results; Result2 is one result it delivers.
 */
public class ResultSource {
    public static class Result2 {
    }
}

package unnamed;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * A source of results; Result2 is one result it delivers.
 */
public class ResultSource {
    /** The kind of event. */
    public AnswersEvent.Type type;
    /** Who the event came from. */
    public Details details;

    /** Where an event came from: its id and the parent it was recorded under, if any. */
    public static class Details {
        public String id;
        public String parent;
    }

    public static class Result2 {
    }
}

// Stand-in for the analytics kit's event model (outside SDK that can't be had here).
package unnamed;

import java.util.Map;

public final class AnswersEvent {
    private AnswersEvent() {
    }

    /** Lifecycle event types. */
    public enum Type {
        START, RESUME, PAUSE, STOP
    }

    /** A lifecycle event being built: its type and attributes. */
    public static final class Result2 {
        public final Type type;
        public Map<String, String> attributes;

        public Result2(Type type) {
            this.type = type;
        }
    }
}

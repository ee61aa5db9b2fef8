package unnamed;

/**
 * Stand-in for the answers kit's custom event (obfuscated name; outside SDK that can't be had
 * here); c is the event name.
 */
public final class am extends ae {
    public final String c;

    public am(String name) {
        this.c = name;
    }

    @Override
    public final String toString() {
        return "{eventName:\"" + c + "\", customAttributes:" + b.b + "}";
    }
}

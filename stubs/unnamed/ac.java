package unnamed;

/**
 * Stand-in for the answers (event analytics) kit, obfuscated name (outside SDK that can't be had
 * here). a_3 is the kit's session; it stays null because the kit is never started here, so no
 * event is logged.
 */
public final class ac {
    private static final ac instance = new ac();
    public aw a_3;

    public static ac c() {
        return instance;
    }
}

package unnamed;

/**
 * Stand-in for the social kit's obfuscated auth config (outside SDK that can't be had here): the
 * consumer key and secret the kit is started with.
 */
public final class faa {
    final String key;
    final String secret;

    public faa(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}

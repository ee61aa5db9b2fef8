package unnamed;

/**
 * Stand-in for the social kit (obfuscated name; outside SDK that can't be had here), started with
 * its auth config. It does nothing.
 */
public final class fac {
    final faa authConfig;

    public fac(faa authConfig) {
        this.authConfig = authConfig;
    }
}

// Stand-in for the analytics kit's first-launch/install-referrer wrapper (outside SDK that can't be
// had here).
package unnamed;

public final class FlbWrapper {
}

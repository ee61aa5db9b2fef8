// Stand-in for the audience-network SDK's internal ad formats (outside SDK that can't be had here).
package unnamed;

public enum AdFormat {
    BANNER
}

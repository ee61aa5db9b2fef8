/*
 * Request base whose method name is mobile.pageArtist; subclasses supply everything else.
 */
package unnamed;

public abstract class ArtistPageRequest extends SpongeRequest {
    protected ArtistPageRequest(MediaInfo2 info) {
        super(info);
    }

    @Override
    public String getMethodName() {
        return "mobile.pageArtist";
    }
}

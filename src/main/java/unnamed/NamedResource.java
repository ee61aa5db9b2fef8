/*
 * SpongeRequest base that keeps a resource name for its subclasses.
 */
package unnamed;

public abstract class NamedResource extends SpongeRequest {
    protected String name;

    public NamedResource(MediaInfo2 mediaInfo2, String resourceName) {
        super(mediaInfo2);
        this.name = resourceName;
    }
}

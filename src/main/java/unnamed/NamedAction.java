/*
 * SpongeRequest base that keeps an action name for its subclasses.
 */
package unnamed;

public abstract class NamedAction extends SpongeRequest {
    protected String name;

    public NamedAction(MediaInfo2 mediaInfo, String actionName) {
        super(mediaInfo);
        this.name = actionName;
    }
}

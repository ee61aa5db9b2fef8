package unnamed;

public abstract class NamedAction extends SpongeRequest {
    protected String name;

    public NamedAction(MediaInfo2 mediaInfo2, String str) {
        super(mediaInfo2);
        this.name = str;
    }
}

/*
 * Per-network sharing preferences for a social provider: Jackson-bound listen, comment, favourite
 * and loved flags, plus an auto-post flag. Each setter logs, stores the value, asks the settings
 * manager to save changed settings, and then calls the subclass hook, so a subclass can persist
 * the value in its own way. The listen, favourite and loved setters also clear needsSync, which
 * starts as true; setAutoPost leaves it alone.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class SocialShareSetting {
    public final SocialLoginResponse.SocialProvider network;
    public final String name;
    protected boolean autoPost = false;
    /**
     * Each hook receives the new value after it has been stored and a save has been requested.
     */
    protected abstract void onAutoPostChanged(boolean autoPost);

    @JsonProperty("share_listen")
    protected boolean mShareListen = false;
    protected abstract void onListenChanged(boolean shareListen);

    @JsonProperty("share_comment")
    protected boolean mShareComment = false;
    protected abstract void onFavouriteChanged(boolean shareFavourite);

    @JsonProperty("share_favourite")
    protected boolean mShareFavourite = false;
    protected abstract void onLovedChanged(boolean shareFollow);

    @JsonProperty("share_loved")
    protected boolean mShareLoved = false;

    public boolean needsSync = true;

    public SocialShareSetting(SocialLoginResponse.SocialProvider network, String name) {
        this.network = network;
        this.name = name;
    }

    public final boolean getShareListen() {
        return mShareListen;
    }

    public final void setShareListen(boolean shareListen) {
        // Order: clear needsSync, store the value, request a save, then notify the subclass.
        Logger.f();
        needsSync = false;
        mShareListen = shareListen;
        AppServices.getServiceContainer().settingsManager.saveChangedSettings();
        onListenChanged(shareListen);
    }

    public final boolean getAutoPost() {
        return autoPost;
    }

    public final void setAutoPost(boolean autoPost) {
        Logger.f();
        this.autoPost = autoPost;
        AppServices.getServiceContainer().settingsManager.saveChangedSettings();
        onAutoPostChanged(autoPost);
    }

    public final boolean getShareComment() {
        return mShareComment;
    }

    public final void setShareFavourite(boolean shareFavourite) {
        Logger.f();
        needsSync = false;
        mShareFavourite = shareFavourite;
        AppServices.getServiceContainer().settingsManager.saveChangedSettings();
        onFavouriteChanged(shareFavourite);
    }

    public final boolean getShareFavourite() {
        return mShareFavourite;
    }

    public final void setShareLoved(boolean shareLoved) {
        Logger.f();
        needsSync = false;
        mShareLoved = shareLoved;
        AppServices.getServiceContainer().settingsManager.saveChangedSettings();
        onLovedChanged(shareLoved);
    }

    public final boolean getShareLoved() {
        return mShareLoved;
    }
}

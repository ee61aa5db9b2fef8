package unnamed;

import android.support.annotation.Nullable;

/**
 * What the app-update screen shows: the page of the release notes, and whether the update is
 * forced (the app can't be used without it) or only offered.
 */
public final class AppUpdateInfo {
    @Nullable
    public final String releaseNoteUrl;
    public final boolean forceUpdate;

    public AppUpdateInfo(@Nullable String releaseNoteUrl, boolean forceUpdate) {
        this.releaseNoteUrl = releaseNoteUrl;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final String toString() {
        return "AppUpdateInfo{releaseNoteUrl=" + releaseNoteUrl + ", forceUpdate=" + forceUpdate + "}";
    }
}

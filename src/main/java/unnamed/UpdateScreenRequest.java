package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Link to the app-update screen (".../update"): the platform's update screen
 * ({@link ProviderRequest#getUpdateActivity()}), given the release-notes page ("release_note_url")
 * and whether the update is forced ("force_update").
 */
public final class UpdateScreenRequest extends DeepLink {
    @NonNull
    private final AppUpdateInfo info;

    public UpdateScreenRequest(@NonNull AppUpdateInfo info) {
        super(new DeepLink.Builder("update", null).buildUri());
        this.info = info;
    }

    @NonNull
    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull ProviderRequest screens) {
        final Intent intent = new Intent(context, screens.getUpdateActivity());
        intent.putExtra("release_note_url", info.releaseNoteUrl);
        intent.putExtra("force_update", info.forceUpdate);
        return intent;
    }
}

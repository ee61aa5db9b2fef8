/*
 * Builds an Intent for a custom player action and one for capturing or picking a photo, and asks
 * PackageManager whether any activity can handle a given intent.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class IntentUtils {

    public static Intent createPlayerIntent() {
        final Intent playerIntent = new Intent("deezer.android.app.GO_TO_PLAYER");
        playerIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK allows starting this intent from a non-Activity context such as a service.
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return playerIntent;
    }

    public static Intent createPhotoIntent(@Nullable final Uri uri) {
        // With a target Uri the camera writes the image there; without one the user picks an
        // existing image from external storage.
        if (uri != null) {
            final Intent nativeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            nativeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            return nativeCameraIntent;
        }
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean canHandleIntent(@NonNull final PackageManager pm,
                                          final Intent intent) {
        // With flags 0, activities that lack CATEGORY_DEFAULT are counted too; a null or empty
        // result gives false.
        final List<ResolveInfo> availableActivities = pm.queryIntentActivities(intent, 0);
        return !CollectionUtils.isEmpty(availableActivities);
    }
}

/*
 * Uploads a picture file to the PLAYLIST upload directory via MediaUploadRequest, adding resize=1
 * to the upload URI the parent builds, and uses an empty cache key.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public final class PlaylistPictureUpload extends MediaUploadRequest
{
    public PlaylistPictureUpload(java.io.File file, String stringValue, MediaInfo2 mediaInfo2)
    {
        super(file, stringValue, MediaUploadRequest.UploadDirectory.PLAYLIST, MediaUploadRequest.UploadType.PICTURE, mediaInfo2);
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return "";
    }

    @Override
    @NonNull
    public final Uri.Builder createUriBuilder()
    {
        return super.createUriBuilder().appendQueryParameter("resize", "1");
    }
}

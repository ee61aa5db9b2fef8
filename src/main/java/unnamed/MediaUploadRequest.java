/*
 * Base for upload requests: it keeps the file's path and name, the item id and the target
 * directory and type, and builds the whole upload URL from them. The enums supply the exact query
 * values.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.File;

public abstract class MediaUploadRequest extends SpongeRequest {
    private String filePath;
    private String mediaId;
    private UploadDirectory directory;
    private UploadType type;
    private String fileName;

    protected MediaUploadRequest(File file, String itemId, UploadDirectory uploadDirectory, UploadType uploadType, MediaInfo2 mediaInfo2) {
        super(mediaInfo2);
        this.filePath = file.getPath();
        this.mediaId = itemId;
        this.directory = uploadDirectory;
        this.type = uploadType;
        this.fileName = file.getName();
    }

    /**
     * Null because the URL from getUrl carries everything; no method name is used.
     */
    @Override
    public final String getMethodName() {
        return null;
    }

    /**
     * Always https on the region host from AppSettings, with query order id, directory, type,
     * referer, file; not final, so subclasses can add to it.
     */
    @NonNull
    public Uri.Builder createUriBuilder() {
        return new Uri.Builder().scheme("https").encodedAuthority(AppSettings.getServerRegion()).appendQueryParameter("id", this.mediaId).appendQueryParameter("directory", this.directory.value).appendQueryParameter("type", this.type.value).appendQueryParameter("referer", AppSettings.getReferer()).appendQueryParameter("file", this.fileName);
    }

    @Override
    @NonNull
    public final String getUrl() {
        return createUriBuilder().build().toString();
    }

    /**
     * Each constant's value is the string sent as the "directory" query parameter.
     */
    public enum UploadDirectory {
        PLAYLIST("playlist"),
        LABEL("label"),
        COVER("cover"),
        ARTIST("artist"),
        USER("user"),
        MISC("misc");
        
        String value;

        private UploadDirectory(String queryValue) {
            this.value = queryValue;
        }
    }

    /**
     * Each constant's value is the string sent as the "type" query parameter.
     */
    public enum UploadType {
        AUDIO("audio"),
        PICTURE("picture"),
        D4A_UPLOADER("d4a_uploader"),
        D4A_PAGES_UPLOADER("d4a_pages_picture"),
        D4A_PAGES_BANNER("d4a_pages_banner"),
        BUSINESS_PLANNING_PICTURE("business_planning_picture");
        
        String value;

        private UploadType(String queryValue) {
            this.value = queryValue;
        }
    }
}

/*
 * Represents a cached video file as a cache entry whose media details live in an attached
 * video-info object, and hands path, download, cache, playability, expiry and attempt questions to
 * it. The nested factory builds instances from a database cursor or from a response row, letting
 * the parent factory fill shared fields before adding the video info and checksum. Persisting goes
 * the other way through toContentValues, which writes the same checksum column the cursor path
 * reads. Because almost every method dereferences videoInfo, an instance only works after
 * createInstance has attached one.
 */
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.vungle.publisher.AssetSource.AssetSourceFactory;
import com.vungle.publisher.CacheEntry.CacheEntryFactory;
import com.vungle.publisher.Cacheable.FieldSet;
import com.vungle.publisher.Descriptor.DescriptorFactory;
import com.vungle.publisher.Ad.AdFactory;
import com.vungle.publisher.VideoInfo.Sized;
import com.vungle.publisher.VideoInfo.VideoInfoFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class VideoAsset extends CacheEntry<AssetSource> implements Sized<AssetSource> {

    @Inject
    AssetSourceFactory dataFactory;
    
    @Inject
    VideoAssetFactory cursorFactory;
    
    public VideoInfo videoInfo;
    
    String checksum;

    @Inject
    protected VideoAsset() {
    }

    /**
     * Extends the parent's columns with the video-info columns and a checksum; excludeNulls only
     * reaches the parent, so a null checksum is still put.
     */
    @Override
    protected final ContentValues toContentValues(boolean excludeNulls) {
        ContentValues values = super.toContentValues(excludeNulls);
        videoInfo.putValues(values);
        values.put("checksum", checksum);
        return values;
    }
    
    public final void setSizeBytes(Integer sizeBytes) {
        videoInfo.size = sizeBytes;
    }

    @Override
    protected final AdFactory getFactory() {
        return cursorFactory;
    }

    protected final DescriptorFactory getParentFactory() {
        return dataFactory;
    }
    
    @Override
    public final String getFileName() {
        // For example, a base name of abc yields abc.mp4.
        return getBaseName() + ".mp4";
    }

    public final String getFilePath() {
        return videoInfo.path;
    }

    public final String getFileLocation() {
        return videoInfo.getLocalPath();
    }

    public final boolean isDownloaded() {
        return videoInfo.isDownloaded();
    }

    public final boolean isCached() {
        return videoInfo.isCached();
    }

    @Override
    public final boolean isPlayable() {
        return videoInfo.isPlayable();
    }

    /**
     * Version is the parent's attempt count, bypassing the getAttempts override below, which
     * reports the video info's count instead.
     */
    @Override
    public final int getVersion() {
        return super.getAttempts();
    }

    @Override
    protected final StringBuilder toStringBuilder() {
        StringBuilder sb = super.toStringBuilder();
        videoInfo.appendTo(sb);
        Ad.appendField(sb, "checksum", checksum, false);
        return sb;
    }

    @Override
    public final int getAttempts() {
        return videoInfo.getAttempts();
    }

    /**
     * Ready means cached locally, and this does not consult isPlayable.
     */
    @Override
    public final boolean isReady() {
        return videoInfo.isCached();
    }

    @Override
    public final boolean isExpired() {
        if (videoInfo.isExpired()) {
            return true;
        }
        return false;
    }

    @Override
    public final Uri getUri() {
        // new File throws NullPointerException on a null path, so this needs a resolved local
        // path.
        File videoFile = new File(videoInfo.getLocalPath());
        return Uri.fromFile(videoFile);
    }

    @Singleton
    public static final class VideoAssetFactory extends CacheEntryFactory {

        @Inject
        Provider<VideoAsset> assetProvider;

        @Inject
        VideoInfoFactory infoFactory;

        @Inject
        protected VideoAssetFactory() {
        }

        /**
         * Assets built from a response are reset to this empty field set once filled.
         */
        private final static FieldSet defaultState = FieldSet.NONE;

        protected final FieldSet getDefaultState() {
            return defaultState;
        }

        /**
         * Parent fields come first, then video info and checksum from the same cursor row;
         * videoInfo must already be attached or this throws.
         */
        private VideoAsset fillFromCursor(VideoAsset asset, Cursor cursor, boolean includeWrapFields) {
            super.fillFromCursor(asset, cursor, includeWrapFields);
            asset.videoInfo.readFrom(cursor);
            asset.checksum = CursorUtil.getString(cursor, "checksum");
            return asset;
        }

        /**
         * Every fillFromCursor overload casts to VideoAsset and funnels into the private one; this
         * variant never includes wrap fields.
         */
        @Override
        protected final Ad fillFromCursor(Ad asset, Cursor cursor) {
            return fillFromCursor((VideoAsset) asset, cursor, false);
        }

        @Override
        protected final CacheEntry fillFromCursor(CacheEntry asset, Cursor cursor, boolean includeWrapFields) {
            return fillFromCursor((VideoAsset) asset, cursor, includeWrapFields);
        }

        @Override
        protected final Ad createInstance() {
            // The provider yields an injected asset with no video info, so it is created here,
            // with a back-reference, before any fill step reads it.
            VideoAsset asset = assetProvider.get();
            asset.videoInfo = infoFactory.create(asset);
            return asset;
        }

        @Override
        protected final CacheEntry fromAd(Response dataObject, ResponseRow row) {
            return buildFromResponse((AssetSource)dataObject, (AdRow)row);
        }

        private VideoAsset buildFromResponse(AssetSource response, AdRow row) {
            VideoAsset asset = (VideoAsset) super.fromAd(response, row);
            // The parent may return null, in which case nothing is copied and null goes back to
            // the caller.
            if (asset != null) {
                asset.checksum = row.checksum;
                asset.setSizeBytes(row.size);
                // The row's path becomes the stored video path, while the on-device location comes
                // from getLocalPath.
                String uuidAndChecksum = row.getPath();
                asset.videoInfo.path = uuidAndChecksum;
                asset.fieldSet = defaultState;
            }
            return asset;
        }

        protected final ChildRecord fillFromCursor(ChildRecord Item, Cursor cursor, boolean includeWrapFields) {
            // A non-VideoAsset argument fails this cast with a ClassCastException.
            return fillFromCursor((VideoAsset)Item, cursor, includeWrapFields);
        }

        protected final ChildRecord fromAd(Descriptor Descriptor, DescriptorRow row) {
            return buildFromResponse((AssetSource)Descriptor, (AdRow)row);
        }

        @Override
        protected final Ad[] newArray(int size) {
            // Typed array so callers receive VideoAsset elements rather than a plain Ad array.
            return new VideoAsset[size];
        }
    }
}

/*
 * Sends each pending playlist cover in its own request. start reads the FileUtils map of playlist
 * id to local file path and passes every entry to upload. Each request runs on the API client's io
 * scheduler, so start returns before any request ends and the requests don't wait for one another.
 * A success removes the pending note and deletes the file; a failure is only logged.
 */
package com.garlemex.core.upload;

import android.content.Context;
import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

import unnamed.BaseApplication;
import unnamed.CachePolicy;
import unnamed.ConverterFactory;
import unnamed.CoreComponent;
import unnamed.DebugLog;
import unnamed.FileUtils;
import unnamed.MediaInfo2;
import unnamed.ParserComponents;
import unnamed.PlaylistCoverUploadConverter;
import unnamed.PlaylistPictureUpload;
import unnamed.RequestBuilder;

/**
 * Uploads the playlist covers waiting for upload (noted by FileUtils.saveCoverPath), in the
 * background. A cover that was uploaded is forgotten and its copy deleted; one that failed stays
 * for the next start.
 */
public final class CoverUploaderService {

    /**
     * Only static use is intended.
     */
    private CoverUploaderService() {
    }

    public static void start(@NonNull Context context) {
        final CoreComponent app = BaseApplication.getApplicationComponent(context);
        final ParserComponents components = app.getPreferenceStore();
        final MediaInfo2 media = app.getMediaInfo();
        for (Map.Entry<String, String> cover : FileUtils.getPendingCovers().entrySet()) {
            upload(components, media, cover.getKey(), new File(cover.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private static void upload(@NonNull ParserComponents components, @NonNull MediaInfo2 media,
                               @NonNull final String playlistId, @NonNull final File file) {
        // A file that is gone can never be sent, so its note is dropped instead of being tried
        // again on each start.
        if (!file.exists()) {
            FileUtils.removeCoverPath(playlistId);
            return;
        }
        final ConverterFactory resolver = components.resolver;
        final RequestBuilder builder = RequestBuilder.ofLegacy(new PlaylistPictureUpload(file, playlistId, media),
                resolver.wrap(new PlaylistCoverUploadConverter(resolver.dependencies, resolver.dependencies.itemStore, playlistId)));
        builder.cachePolicy = CachePolicy.none();
        components.apiClient.execute(builder.build())
                .subscribeOn(components.apiClient.ioScheduler)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object playlist) {
                        // Removing the note is what stops the next start from sending this cover
                        // again.
                        FileUtils.removeCoverPath(playlistId);
                        file.delete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // The note and the file are left as they were.
                        DebugLog.logError(error);
                    }
                });
    }
}

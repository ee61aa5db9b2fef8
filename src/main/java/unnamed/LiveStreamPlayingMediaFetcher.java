/*
 * Fetches the currently playing track of a live stream by building one cached request and handing
 * it to the injected requester. The inherited loader turns a bundle holding the single track id
 * into request info, the config's resolver wraps a Track converter for the response, and the
 * requester returns the resulting Observable.
 */
package unnamed;

import io.reactivex.Observable;
import android.support.annotation.NonNull;

import java.util.Collections;

import javax.inject.Named;

public final class LiveStreamPlayingMediaFetcher
    extends BaseProvider<PlayingMediaRequestFactory> implements PlayingMediaFetcher {

  @NonNull private final ContentRequester requestExecutor;

  public LiveStreamPlayingMediaFetcher(
      @NonNull ParserComponents session,
      @NonNull MediaInfo2 config,
      @Named @NonNull ObjectProvider<PlayingMediaRequestFactory> requestFactoryProvider,
      @NonNull ContentRequester requestExecutor) {
    super(session, config, requestFactoryProvider);
    this.requestExecutor = requestExecutor;
  }

  @Override
  public final Observable<Track> fetchPlayingMedia(@NonNull String trackId) {
    ContentRequester requestExecutor = this.requestExecutor;
    RequestBuilder b =
        RequestBuilder.ofLegacy(
            model.loadWithPriority(
                "fetchLiveStreamPlayingMedia",
                requestFactory,
                new TypedBundle.Builder()
                    .putStringList("key__track_ids", Collections.singletonList(trackId))
                    .build()),
            config.resolver.wrap(new ModelConverter(Track.class)));
    b.cachePolicy = CachePolicy.forPlayingMedia();
    b.useCache = true;
    // The request type and id are joined without a separator, so id 42 gives
    // fetchLiveStreamPlayingMedia42.
    b.customUrl = "fetchLiveStreamPlayingMedia" + trackId;
    ApiRequest request = b.build();
    return requestExecutor.request(request);
  }
}

/*
 * Fetches a track's lyrics by id, choosing by the track's lyrics status whether a request is made
 * at all. A request goes through the lyrics request factory captured at construction, is cached
 * under the lyrics policy, and is converted by a database-backed list converter before the
 * requester returns it.
 */
package unnamed;

import io.reactivex.Observable;
import android.support.annotation.NonNull;

import java.util.Locale;

import javax.inject.Named;

public final class RemoteLyricsFetcher extends BaseProvider<LyricsRequestFactory>
    implements LyricsFetcher {

  @NonNull private final ContentRequester requestExecutor;
  @NonNull private final LyricsRequestFactory requestFactory2;

  public RemoteLyricsFetcher(
      @NonNull ParserComponents session,
      @NonNull MediaInfo2 config,
      @Named @NonNull ObjectProvider<LyricsRequestFactory> requestFactoryProvider,
      @NonNull SpongeResultFactory dispatcher,
      @Named @NonNull Logger logger,
      @NonNull ContentRequester requestExecutor) {
    super(session, config, requestFactoryProvider, dispatcher, logger);
    this.requestExecutor = requestExecutor;
    // The request factory is read from the provider once here and reused for every fetch.
    this.requestFactory2 = requestFactoryProvider.getInstance();
  }

  @NonNull
  @Override
  public final Observable<Lyrics> fetchLyrics(@NonNull PlayableTrack track) {
    final int status = track.getLyricsStatus();
    // Statuses -1 and 0 yield an empty Observable; 1 requests by id; any other status is logged as
    // unexpected and also yields empty.
    switch (status) {
      case -1:
      case 0:
        return Observable.empty();

      case 1:
        final String lyricsId = track.getLyricsId();
        // A null id breaks out of the switch, so it is logged and ends with an empty Observable
        // like an unknown status.
        if (lyricsId == null) {
          StringBuilder b =
              new StringBuilder("Lyric status for track ")
                  .append(track.getId())
                  .append(" was “HAS_LYRICS” but lyricsId is null");
          DebugLog.unexpected();
          break;
        }
        TypedBundle dataHolder =
            new TypedBundle.Builder().putString("key__model_id", lyricsId).build();
        final String requestType = "get_lyric_by_id";
        final LegacyRequestInfo requestInfo =
            requestFactory2.loadWithPriority(requestType, requestFactory, dataHolder);
        ConverterFactory cp = config.resolver;
        final Converter<ListParams, Lyrics> converter =
            cp.wrap(new SimpleListDbConverter(cp.dependencies.lyricsDao));
        RequestBuilder b = RequestBuilder.ofLegacy(requestInfo, converter);
        b.cachePolicy = CachePolicy.forLyrics();
        // Type and id are joined with a slash, so id 77 gives get_lyric_by_id/77.
        b.customUrl = String.format(Locale.ENGLISH, "%s/%s", requestType, lyricsId);
        ApiRequest request = b.build();
        ContentRequester requestExecutor = this.requestExecutor;
        return requestExecutor.request(request);

      default:
        break;
    }
    StringBuilder b =
        new StringBuilder("Unexpected lyric status for track ")
            .append(track.getId())
            .append(" : ")
            .append(status);
    DebugLog.unexpected();
    return Observable.empty();
  }
}

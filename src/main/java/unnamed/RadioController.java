/*
 * Loads radio channels and sets a discovery station, telling ViewListener listeners when the
 * server replies. Each method builds a request on the inherited dispatcher and wraps a converter
 * from the config's resolver. It then sets a radio cache policy and a custom URL made of a fixed
 * prefix plus the request key, and passes request, mapper and callback to guard.execute.
 * ChannelCallback writes loaded data into the caller's Channel before notifying. StationCallback
 * restores the station's description on failure.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public final class RadioController extends WeakListenerRegistry {
  public RadioController(@NonNull ParserComponents components, @NonNull MediaInfo2 control) {
    super(components, control);
  }

  /**
   * Narrowed to ViewListener because every callback here casts listeners to it.
   */
  public final void addListener(ViewListener listener) {
    super.addListener(listener);
  }

  public final void loadChannel(@NonNull Channel channel) {
    // Passes -1 as page size, which goes unchanged into the request and into setPaging(0, -1).
    this.loadChannel(channel, -1);
  }

  public final void loadChannel(@NonNull Channel channel, int pagesize) {
    final RadioChannelRequest request = new RadioChannelRequest(this.dispatcher, channel, pagesize);
    final RequestSender guard = this.guard;
    final ParserComponents components = this.config;
    final ConverterFactory factory = components.resolver;
    final Converter<ListParams, BatchResponse> converter = factory.wrap(
        new ModelConverter<>(BatchResponse.class));
    // Keeps the caller's Channel instance, so a successful reply fills that object in place.
    final ChannelCallback callback = new ChannelCallback(channel);

    final RequestBuilder builder = RequestBuilder.ofLegacy(request, converter);
    // The cache policy and key are set on the builder that setPaging returns.
    final RequestBuilder pagedBuilder = builder.setPaging(0, pagesize);
    pagedBuilder.cachePolicy = CachePolicy.forRadio();
    // Appending the request key gives each channel its own custom URL string.
    pagedBuilder.customUrl = "radio_getChannel" + request.getKey();
    final ApiRequest<BatchResponse> batchResponseRequest = pagedBuilder.build();
    final SimpleConverter<BatchResponse, LoadResult> parser = new ChannelDataMapper();
    guard.execute(batchResponseRequest, parser, callback, null);
  }

  /**
   * Sets the discovery radio on the server and loads its channel.
   * The previous description of the station is restored if the request fails.
   */
  public final void setDiscoveryAndGetChannel(@NonNull RadioMix station,
                        @NonNull AnalyticsConstants.AnalyticsCategory category, @NonNull final String description) {
    // Saved before the overwrite because StationCallback writes it back on failure; the new
    // description stays on the station while the request runs.
    final String oldDescription = station.description;
    station.description = description;
    station.clearSource();
    String channelCategory = category.toString();
    final RadioDiscoveryRequest request =
        new RadioDiscoveryRequest(this.dispatcher, station, channelCategory, description);
    final ConverterFactory factory = this.config.resolver;
    final RequestResultCallback<ModelPair> callback = new StationCallback(station, oldDescription);
    final RequestSender guard = this.guard;
    // Session token and station identifier are read now, when the converter is built, not when the
    // reply arrives.
    final RequestBuilder builder = RequestBuilder.ofLegacy(request, factory.wrap(
        new RadioWithTracksConverter(factory.dependencies,
            factory.dependencies.themeRadiosQueryTable,
            factory.newJsonListAdapter(), SessionManager2.getSessionToken(),
            station.identifier)));
    builder.cachePolicy = CachePolicy.forRadio();
    builder.customUrl = "mobile_radioSetDiscoveryAndGetChannel" + request.getKey();
    final ApiRequest<AnnotatedCacheHandle> request1 = builder.build();
    final SimpleConverter<AnnotatedCacheHandle, ModelPair> batchResponseConverter =
        new RadioWithTracksDataMapper(new RadioDataMapper());
    guard.execute(request1, batchResponseConverter, callback, null);
  }

  public final void removeListener(ViewListener listener) {
    super.removeListener(listener);
  }

  final class ChannelCallback implements RequestResultCallback<LoadResult> {
    @NonNull
    final Channel channel;

    public ChannelCallback(@NonNull Channel channel) {
      this.channel = channel;
    }

    @Override
    public final void onError(@NonNull SpongeExceptions error) {
      // Listeners receive only the channel, cast to PlayableChannel, and the cast fails at runtime if the
      // channel is not a PlayableChannel.
      ApiError apiError = ApiError.fromSpongeExceptions(error);
      RadioController.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
        @Override
        public final void apply(Listener listener) {
          ((ViewListener) listener).onChannelUpdated((PlayableChannel) ChannelCallback.this.channel);
        }
      });
    }

    @Override
    public final void onSuccess(@NonNull LoadResult result) {
      // Written before notifying because ChannelCallbackNotify reads callback.channel; on error
      // these fields keep their old values.
      channel.visible = result.enabled;
      channel.items = result.payload;
      RadioController.this.forEachListener(
          new ChannelCallbackNotify(this)
      );
    }

    public final void onEvent(int event) {}
  }

  final class StationCallback implements RequestResultCallback<ModelPair> {
    @NonNull
    final RadioMix station;
    @Nullable
    private final String source;

    /**
     * source is the description from before the call and may be null.
     */
    public StationCallback(@NonNull RadioMix station, @Nullable String source) {
      this.station = station;
      this.source = source;
    }

    @Override
    public final void onError(@NonNull SpongeExceptions error) {
      // Rollback happens before notifying, so onPlaylist listeners see the restored description.
      this.station.description = this.source;
      ApiError apiError = ApiError.fromSpongeExceptions(error);
      RadioController.this.forEachListener(new WeakListenerRegistry.ListenerAction() {
        @Override
        public final void apply(Listener listener) {
          ((ViewListener) listener).onPlaylist(StationCallback.this.station);
        }
      });
    }

    @Override
    public final void onSuccess(@NonNull ModelPair result) {
      // On success the new description stays on the station.
      RadioController.this.forEachListener(
          new StationCallbackNotify(this, result)
      );
    }

    public final void onEvent(int event) {}
  }
}

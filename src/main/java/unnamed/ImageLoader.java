package unnamed;

import android.support.annotation.NonNull;

/**
 * The subscription data source the application component hands out
 * (AppComponents.getImageLoader): a provider over the subscription request factory.
 */
public final class ImageLoader extends BaseProvider<SessionCache> {

    public ImageLoader(@NonNull ParserComponents config, @NonNull MediaInfo2 mediaInfo,
                       @NonNull ObjectProvider<SessionCache> factory, @NonNull SpongeResultFactory mapper,
                       @NonNull Logger logger) {
        super(config, mediaInfo, factory, mapper, logger);
    }
}

/*
 * Holds the onboarding flags in a single shared instance and loads both the onboarding genre list
 * and the artists suggested for chosen genres, reporting each to LegacyListener objects. Artists
 * are fetched through the API client as raw text, parsed into a PositionedList and delivered on
 * the Android main thread. Genres go through the guard with a suggestion list converter and a
 * ListenerCallback. The flags are plain public fields set by the setters, and isOnboardingActive
 * combines two of them.
 */
package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class OnboardingRepository extends WeakListenerRegistry {

    private static OnboardingRepository instance = null;

    public boolean enabled = false;
    public boolean completed = false;
    public boolean dismissed = false;
    /** The login answer asks for the onboarding to be shown ("LAUNCH_ONBOARDING"). */
    public boolean launchOnboarding = false;


    private OnboardingRepository(@NonNull ParserComponents config, MediaInfo2 media) {
        super(config, media);
    }

    /**
     * Only the first call constructs the instance; later calls ignore their arguments.
     */
    public static OnboardingRepository getInstance(@NonNull ParserComponents config, MediaInfo2 media) {
        if (null == instance) {
            instance = new OnboardingRepository(config, media);
        }

        return instance;
    }

    public final void setLaunchOnboarding(boolean launchOnboarding) {
        this.launchOnboarding = launchOnboarding;
    }

    //region <Listeners>
    public final void registerListener(LegacyListener listener) {
        super.addListener(listener);
    }


    //endregion

    //region <Requests>

    public final void loadArtistsForGenres(final List<? extends GenreSuggestion> genres, int nb) {
        final GetArtistsForGenresRequest onboardingRequest = new GetArtistsForGenresRequest(dispatcher, genres, nb);

        // The text adapter yields the response as a String, which the map step below casts; the
        // builder then takes the default policy, has useCache switched off and is sent to a fixed
        // custom path.
        final RequestBuilder builder = RequestBuilder.ofLegacy(onboardingRequest, config.resolver.textAdapter());
        builder.cachePolicy = CachePolicy.getDefault();
        builder.useCache = false;
        builder.customUrl = "/legacyonboarding/getArtistsForGenres";

        final Observable query =
                config.apiClient
                        .execute(builder.build())
                        .map(new Function() {
                            @Override
                            public Object apply(Object jsonObject) {
                                // The raw response is read as a String and turned into the
                                // PositionedList cast in the consumer.
                                return GetArtistsForGenresRequest.parseArtistList((String) jsonObject);

                            }
                        });

        final Consumer consumer = new Consumer() {
            @Override
            public void accept(Object data) {

                // The cast relies on parseArtistList returning a PositionedList, whose position is
                // passed along with the list to each listener.
                final PositionedList tmp = (PositionedList) data;

                forEachListener(new ListenerAction() {
                    @Override
                    public void apply(Listener listener) {
                        ((LegacyListener) listener).onArtistsLoaded(tmp, tmp.position);
                    }
                });
            }

        };


        // Any error in the stream is reported to every listener as onError, without the throwable.
        final Consumer error = new Consumer() {
            @Override
            public void accept(Object throwable) {
                forEachListener(new ListenerAction() {
                    @Override
                    public void apply(Listener listener) {
                        ((LegacyListener) listener).onError();
                    }
                });
            }
        };

        // observeOn runs both the data and the error consumer on the main thread.
        query.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error);
    }

    //endregion

    public final void setEnabled(final boolean enabled) {
        Logger.e();
        this.enabled = enabled;
    }

    public final boolean isOnboardingActive() {
        // Active means enabled and not completed, while dismissed and launchOnboarding play no
        // part; for example, enabled true and completed false give true whatever dismissed holds.
        if (enabled && !completed) {
            return true;
        } else {
            return false;
        }
    }

    public final void loadGenres() {
        final GenresRequest request = new GenresRequest(dispatcher, false, false);
        guard.execute(RequestBuilder.ofLegacy(request, config.resolver.defaultAdapter()).build(), (SimpleConverter) new SuggestionConverter().toListConverter(), new ListenerCallback() {
            @Override
            protected void deliverTo(@NonNull Object object, @NonNull Listener l) {
                // deliverTo runs for each listener with the converted list, so an empty result is
                // rebuilt separately for every listener.
                List items = (List) object;
                // An empty result is replaced by 50 placeholder genres
                if (items.isEmpty()) {
                    items = new ArrayList<GenreSuggestionItem>();

                    for (int i = 0; i < 50; i++) {
                        // The placeholder ids are the strings "0" to "49", and every placeholder
                        // has the name "name".
                        GenreSuggestionItem genre = new GenreSuggestionItem(String.valueOf(i));
                        genre.name = "name";
                        ((List<GenreSuggestionItem>) items).add(genre);
                    }
                }
                ((LegacyListener) l).onGenresLoaded(items);
            }

            // The path without an object reports onEmpty rather than the placeholder list.
            @Override
            protected void deliver(@NonNull Listener listener) {
                ((LegacyListener) listener).onEmpty();
            }
        }, null);
    }

    public final void unregisterListener(LegacyListener listener) {
        super.removeListener(listener);
    }


}

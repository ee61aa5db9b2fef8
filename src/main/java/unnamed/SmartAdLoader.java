/*
 * Requests an audio ad from an ad server and hands it to a listener. requestAd runs on the app
 * service container: it logs a call event to the player tracker, fetches the ad with fetchAd,
 * notifies the listener and logs a no-ads event when nothing came back. fetchAd builds the ad URL
 * from AudioAdSettings and player statistics, sends the request by POST or GET, and parses the
 * JSON body with parseAd. Any failure along the way ends in a null ad.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.garlemex.core.data.model.ads.AudioAd;
import com.garlemex.core.data.parser.JSONParsingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SmartAdLoader
{
    /**
     * Set again on each requestAd run from the application component, so concurrent requests share
     * and overwrite it.
     */
    @Nullable PlayerListener tracker;

    /**
     * Does blocking network I/O, so it must run off the main thread; it returns null for every
     * exception, including the IOException getInputStream throws for HTTP error statuses and parse
     * failures.
     */
    @Nullable
    @WorkerThread
    static AudioAd fetchAd(Context context, @NonNull AudioAdSettings settings, @NonNull AbstractAdController controller, boolean isFeatureFm) {
        InputStream inputStream = null;
        try {
            DebugLog.logDebug();

            // cohort, featureFm and adCount must be set before statsSource.build() runs below,
            // since that call produces the tgt parameter.
            StatsJsonBuilder statsBuilder = new StatsJsonBuilder(context, PlayerManager.getInstance());
            statsBuilder.statsSource.cohort = settings.cohort;
            statsBuilder.statsSource.featureFm = isFeatureFm;
            statsBuilder.statsSource.adCount = controller.getShownCount();
            // tmstp is the current time in milliseconds, so calls made in different milliseconds
            // produce different URLs.
            // The developer setting audio_ads_server, when set, takes the ad host's place.
            Uri.Builder uriBuilder = (AppSettings.audioAdsServer != null
                    ? Uri.parse(AppSettings.audioAdsServer).buildUpon()
                    : new Uri.Builder().scheme("https").authority("mobile.smartadserver.com"))
                    .appendPath("ac")
                    .appendQueryParameter("siteid", Integer.toString(settings.smartAdSiteId))
                    .appendQueryParameter("pgid", settings.smartAdPageId)
                    .appendQueryParameter("fmtid", Integer.toString(settings.smartAdFormatId))
                    .appendQueryParameter("visit", "M")
                    .appendQueryParameter("tmstp", Long.toString(System.currentTimeMillis()))
                    .appendQueryParameter("tgt", statsBuilder.statsSource.build());
            // The uid parameter is appended only when an advertising id is available, and always
            // after tgt.
            String advertisingId = AdUtils.getAdvertisingId(statsBuilder.context);
            if (advertisingId != null) {
                uriBuilder.appendQueryParameter("uid", advertisingId);
            }
            // Query order follows append order, e.g. site id 123 and format 45 give
            // siteid=123&pgid=…&fmtid=45&visit=M&tmstp=…&tgt=…, plus &uid=… when present.
            URL url = new URL(uriBuilder.build().toString());
            // A non-null stats suffix switches the request to POST with that text as a UTF-8 body;
            // null means a plain GET.
            String data = statsBuilder.getStatsSuffix();
            new StringBuilder("downloadAndParse :, url : ").append(url.toString());
            DebugLog.logDebug();
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Reads time out after 5 s and connects after 10 s; a timeout throws, and fetchAd then
            // returns null.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            if (null != data) {
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                try {
                    writer.write(data);
                    writer.flush();
                } catch (IOException e) {
                    // On a write failure the connection is dropped and the error rethrown to the
                    // outer catch; the finally block still closes the writer and the stream.
                    connection.disconnect();
                    throw e;
                } finally {
                    writer.close();
                    outputStream.close();
                }
            } else {
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // Start the query
                connection.connect();
            }
            // Forces the request to complete before the body is read; the returned code itself is
            // not checked.
            connection.getResponseCode();
            DebugLog.logDebug();
            inputStream = connection.getInputStream();

            return parseAd(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on every failure path.
            CommonUtils.closeStream(inputStream);
        }
    }

    @Nullable
    private static AudioAd parseAd(InputStream inputStream) {
        ObjectMapper objectMapper = new ObjectMapper();
        // UNWRAP_ROOT_VALUE makes Jackson expect the AudioAd object inside a single root wrapper
        // key.
        objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        AudioAd audioAd = null;
        try {
            audioAd = objectMapper.readValue(inputStream, AudioAd.class);
        } catch (IOException e) {
            // Read errors are wrapped in JSONParsingException; within fetchAd that is caught and
            // becomes null.
            throw new JSONParsingException("Error parsing the audio ad -> ", e);
        }
        // An ad with an empty or null audio URL is treated as no ad.
        return TextUtils.isEmpty(audioAd.getAudioUrl()) ? null : audioAd;
    }

    /*
        Fetches an AudioAd on a background thread (null when nothing could be fetched),
        then gives the result to the listener and reports a missing ad to the tracker.
     */
    public final void requestAd(final Context context, @NonNull final AudioAdSettings settings,
            @NonNull final AbstractAdController controller,
            @Nullable final WeakReference<AudioAdListener> listener, final boolean isFeatureFm) {
        AppServices.getServiceContainer().execute(
                new Runnable() {
                    @Override
                    public void run() {

                        tracker = AppComponents.getApplicationComponent(context).getPlayerListener();
                        // The OK call event is logged before the fetch, so it is recorded whatever
                        // the outcome.
                        if (tracker != null) {
                            CampaignEvent event = new CampaignEvent(
                                    "",
                                    AdsEventLog.AdAction.call,
                                    AdsEventLog.AdType.intersticiel,
                                    AdsEventLog.AdServer.SmartAd,
                                    AdsEventLog.AdStatus.OK
                            );
                            tracker.log(event);
                        }

                        AudioAd audioAd = fetchAd(context, settings, controller, isFeatureFm);
                        // A null listener reference skips both the callback and the NO_ADS event;
                        // a cleared weak reference skips only the callback.
                        if (listener != null) {
                            AudioAdListener audioAdListener = listener.get();
                            if (audioAdListener != null) {
                                if (audioAd != null) {
                                    audioAdListener.onAdLoaded(audioAd);
                                } else {
                                    audioAdListener.onAdFailed();
                                }
                            }
                            if (audioAd == null && tracker != null) {
                                CampaignEvent event = new CampaignEvent(
                                        "",
                                        AdsEventLog.AdAction.call,
                                        AdsEventLog.AdType.intersticiel,
                                        AdsEventLog.AdServer.SmartAd,
                                        AdsEventLog.AdStatus.NO_ADS
                                );
                                tracker.log(event);
                            }
                        }
                    }
                }
        );
    }
}

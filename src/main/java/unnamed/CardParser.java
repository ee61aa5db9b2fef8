/*
 * Turns one feed card JSON object into a card model, choosing the builder from the lower-cased
 * "typ" value. Album, playlist, artist, track, feed and promo types each read their "DATA" or
 * payload through the matching parser, and the local stores taken from ParserComponents supply
 * download state and lookups. Every recognised card then gets the common fields: an optional
 * curator, the timestamp, the CardType, the card id in label and an optional context artist.
 * Feed-type cards share one lazily created FeedItemParser held in a static field.
 */
package unnamed;

import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses cards from JSONObjects.
 * 
 */
public class CardParser {

    public static final String TAG = CardParser.class.getCanonicalName();

    /**
     * Created lazily by getCardCache with double-checked locking; volatile makes the instance
     * written inside the lock visible to threads that read it without taking the lock.
     */
    private static volatile FeedItemParser cardCache = null;

    private static PromoCardParser cardHelper = new PromoCardParser();

    /**
     * Filled from ParserComponents.localStore: formatter goes to artist radio parsing, translator
     * sets the downloaded flag on album cards, registry goes to playlist parsing and dataSource to
     * track parsing.
     */
    private ArtistDao formatter;

    private AlbumFormatter translator;

    private ItemDbStore registry;

    private AlbumSource dataSource;

    private PodcastTable store;

    private CardParser() {
    }

    private CardParser(ParserComponents components) {
        this(components.localStore.artistDao, components.localStore.albumFormatter, components.localStore.albumSource, components.localStore.itemStore, components.localStore.podcastTable);
    }

    private CardParser (
            ArtistDao formatter,
            AlbumFormatter translator,
            AlbumSource dataSource,
            ItemDbStore registry,
            PodcastTable store) {
        this.formatter = formatter;
        this.translator = translator;
        this.dataSource = dataSource;
        this.registry = registry;
        this.store = store;
    }

    /**
     * Takes the JSONObject describing an album card and its type and
     * returns the parsed album card.
     * -jsonObject could not be null
     * -field "DATA" should be present in the json
     */
    private BaseCard parseCard(final JSONObject jsonObject, final String type) throws JSONException {

        // A missing DATA object throws JSONException out of parse; the optional sections below are
        // guarded so their failures do not stop the card.
        final OfflineAlbumEntry album = AlbumJsonParser.parseAlbumSummary(jsonObject.getJSONObject("DATA"));
        // Catches any Exception, so a missing SIMILAR_ARTISTS, an absent metadata artist or
        // another failure only logs at debug and leaves relatedArtists unset. At most three
        // similar artists are kept: with five entries, length is min(3, 5) = 3. Entries missing
        // ART_ID or ART_NAME are skipped.
        try {
            final JSONObject similarArtistsData = jsonObject.getJSONObject("SIMILAR_ARTISTS");
            if (similarArtistsData != null) {
                final JSONArray similarArtists = similarArtistsData.optJSONArray("data");
                if (similarArtists != null) {
                    final List<ArtistData> artists = new ArrayList<ArtistData>();
                    final int length = Math.min(3, similarArtists.length());
                    for (int i = 0; i < length; i++) {
                        try {
                            // New ArtistModel objects are used here, not instances from ArtistManager.
                            final ArtistData artist = new ArtistModel();
                            final JSONObject artistJson = similarArtists.getJSONObject(i);
                            artist.setArtistId(artistJson.getString("ART_ID"));
                            artist.setName(artistJson.getString("ART_NAME"));
                            artists.add(artist);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    album.metadata.setRelatedArtists(artists);
                }
            }
        } catch (final Exception e) {
            new StringBuilder("Exception to get artist similar, e : ").append(e);
            DebugLog.debug();
        }
        try {
            // DISCOGRAPHY replaces the metadata artist's album list with its parsed summaries;
            // failures are logged and ignored.
            final JSONObject discographyData = jsonObject.getJSONObject("DISCOGRAPHY");
            album.metadata.setAlbums(AlbumJsonParser.parseAlbums(discographyData));
        } catch (final Exception e) {
            new StringBuilder("Exception to get artist discography, e : ").append(e);
            DebugLog.debug();
        }
        if (translator != null) {
            album.downloaded = translator.existsById(album.getId());
        }
        final AlbumCard albumCard = new AlbumCard(album);

        // Only "albm" cards read MESSAGE, and a missing one throws JSONException out of parse.
        if (type.equals("albm")) {
            albumCard.sourceTag = jsonObject.getString("MESSAGE");
        }

        return albumCard;
    }

    /**
     * Builds a parser wired from the application's component, so DZMidlet.instance must be set
     * before this is called.
     */
    public static CardParser create() {
        return new CardParser(DZMidlet.instance.component);
    }

    @NonNull
    private static FeedItemParser getCardCache() {
        if (cardCache == null) {
            synchronized (CardParser.class) {
                if (cardCache == null) {
                    cardCache = new FeedItemParser(DZMidlet.instance.component);
                }
            }
        }
        return cardCache;
    }

    /**
     * Returns the users parsed before the first JSONException; when FRIENDS_LIST or its data array
     * is absent, the list is empty.
     */
    private static List<UserProfileModel> parseFriends(final JSONObject cardObject) {
        List<UserProfileModel> userArrayList = new ArrayList<UserProfileModel>();

        try {
            final JSONObject jsonObject = cardObject.getJSONObject("FRIENDS_LIST");
            final JSONArray userArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userJson = userArray.getJSONObject(i);
                final UserProfileModel userJsonParser = UserJsonParser.parseUser(userJson);
                userArrayList.add(userJsonParser);
            }
        } catch (final JSONException e) {
            DebugLog.warn();
        }

        return userArrayList;
    }

    /**
     * Returns null for types that match no branch, and for feed cards whose payload parses to
     * null. A missing typ, TIMESTAMP or CARD_ID throws JSONException before any branch runs.
     */
    public final RelativeTimeItem parse(final JSONObject cardObject) throws JSONException {
        BaseCard card = null;

        // parse type, timestamp and known info
        final String type = cardObject.getString("typ").toLowerCase(Locale.ROOT);
        // Album types are matched through CardType and the rest by direct string comparison.
        // Lower-casing with Locale.ROOT makes "ALBM" match "albm" regardless of the device locale.
        final CardType cardType = CardType.parse(type);
        final String timestamp = cardObject.getString("TIMESTAMP");
        final String cardId = cardObject.getString("CARD_ID");

        DebugLog.info();

        DebugLog.info();
        if (cardType == CardType.ALBA || cardType == CardType.ALBE || cardType == CardType.ALBM || cardType == CardType.ALBR) {
            // album cards
            card = parseCard(cardObject, type);
        } else if (type.equals("plse") || type.equals("plsa")) {
            // playlist cards
            final LovedTrackList playlist = new LovedTrackList(PlaylistJsonParser.parsePlaylist(cardObject.getJSONObject("DATA"), registry));
            final JSONObject artistsData = cardObject.getJSONObject("PLAYLIST_ARTISTS");
            final JSONArray artistsArray = artistsData.getJSONArray("data");
            // These artists come from ArtistManager, unlike the new ArtistModel objects in
            // parseCard, and are capped at three. The playlist's tracks list is then cleared and
            // refilled, so it holds only these artists.
            final int length = Math.min(3, artistsArray.length());
            final List<ArtistData> artists = new ArrayList<ArtistData>();
            for (int i = 0; i < length; i++) {
                try {
                    final JSONObject artistJson = artistsArray.getJSONObject(i);
                    final ArtistData artist = ArtistManager.getArtist(artistJson.getString("ART_ID"));
                    artist.setName(artistJson.getString("ART_NAME"));
                    artists.add(artist);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            playlist.tracks.clear();
            playlist.tracks.addAll(artists);
            card = new PlaylistCard(playlist);
        } else if (type.equals("rade") || type.equals("arte")) {
            // artist cards
            final ArtistData artist = ArtistRadioJsonParser.parseArtist(cardObject.getJSONObject("DATA"), formatter);
            card = new TrackItem(artist);
        } else if (type.equals("snge") || type.equals("sngt") || type.equals("sngs")) {
            // track cards
            final FeedTrackItem track = new FeedTrackItem(TrackUtils.parseTrackWithContext(cardObject.getJSONObject("DATA"), dataSource));
            // A null default leaves emergingLabel null when GENRE_RESULTS is absent.
            track.emergingLabel = cardObject.optString("GENRE_RESULTS", null);
            track.listeners = parseFriends(cardObject);
            card = track;
        } else if (type.equals("artf") || type.equals("albf") || type.equals("plsf") || type.equals("sngf") || type.equals("radf") ||
                type.equals("showf") || type.equals("epif")) {
            // feed
            FeedItemParser parser = CardParser.getCardCache();
            // The result is cast to ContentPayload, so a non-null result of any other type would
            // throw ClassCastException here.
            ContentPayload post = (ContentPayload) parser.parse2(cardObject);
            card = post != null ? new MediaCardPresenter(post) : null;
        } else if (type.equals("promoe") || type.equals("promoa") || type.equals("promos")|| type.equals("promoh")) {
            // promotion
            card = new PromoItem(PromoCardParser.parseCard(cardObject));
        }

        // The shared post-processing runs only for a recognised card. CURATOR and CONTEXT_ARTIST
        // are optional, and their absence is only logged.
        if (card != null) {
            try {
                final UserProfileModel userJsonParser = UserJsonParser.parseUser(cardObject.getJSONObject("CURATOR"));
                card.setArtistInfo(userJsonParser);
            } catch (final JSONException e) {
                DebugLog.debug();
            }

            // put timestamp & known info
            card.timestamp = Long.valueOf(timestamp);
            card.setCardType(cardType);
            // label holds the card id.
            card.label = cardId;

            try {
                final JSONObject j = cardObject.getJSONObject("CONTEXT_ARTIST");
                // Passing null as the DAO skips the favourite lookup.
                final ArtistData parsed = ArtistParser.parseArtist(j, null);
                // Cards keep the context artist as a plain Artist holding its id and name.
                final Artist artist = new Artist();
                artist.id = parsed.getArtistId();
                artist.name = parsed.getName();
                card.setTrack(artist);
            } catch (final JSONException e) {
                DebugLog.debug();
            }
        }

        new StringBuilder("card is null:").append(card);
        DebugLog.info();

        return card;
    }
}

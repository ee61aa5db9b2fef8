/*
 * Maps one feed item JSON object onto a ContentPayload. It reads the optional MESSAGE, then the
 * lowercase "typ" code, which selects how the DATA object is copied in. Song, show and episode
 * items go through TrackUtils.parseTrack, ShowParser and EpisodeParser; the other kinds are copied
 * field by field. parse2 goes straight to the static parseFeedItem, so the stores held by an
 * instance play no part in parsing.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class FeedItemParser implements JsonObjectParser {
  private static final String TAG = FeedItemParser.class.getCanonicalName();
  /**
   * These five stores are set only by the constructors; parseFeedItem, being static, reads none of
   * them.
   */
  private ArtistDao contentStore;
  private AlbumFormatter metadataStore;
  private AlbumSource imageStore;
  private ItemDbStore filter;
  private PodcastTable contextStore;
  
  public FeedItemParser() {}
  
  /**
   * Pulls all five stores from components.localStore; itemStore ends up in the filter field.
   */
  public FeedItemParser(ParserComponents components) {
    this(components.localStore.artistDao, components.localStore.albumFormatter, components.localStore.albumSource,
        components.localStore.itemStore, components.localStore.podcastTable);
  }
  
  private FeedItemParser(ArtistDao contentStore, 
                         AlbumFormatter metadataStore, AlbumSource imageStore,
      ItemDbStore playlistFilter, PodcastTable contextStore) {
    this.contentStore = contentStore;
    this.metadataStore = metadataStore;
    this.imageStore = imageStore;
    filter = playlistFilter;
    this.contextStore = contextStore;
  }
  
  @Override
  public final Object parse2(JSONObject json) {
    return parseFeedItem(json);
  }
  
  /**
   * Returns a payload in every path but one: a song item whose track parses to null makes the
   * whole result null.
   */
  public static ContentPayload parseFeedItem(JSONObject jsonObject) {
    ContentPayload contentPayload = new ContentPayload();
    try {
      // A missing MESSAGE is ignored silently, leaving message unset.
      contentPayload.message = jsonObject.getString("MESSAGE");
    } catch (JSONException e) {}
    // Without a type code only the message is known, so the payload goes back with just that.
    if (jsonObject.isNull("typ")) {
      return contentPayload;
    }
    
    String typeCode;
    JSONObject data;
    try {
      // Locale.ROOT keeps "ALBF" matching "albf" whatever the device locale. A missing DATA object
      // also ends parsing here.
      typeCode = jsonObject.getString("typ").toLowerCase(Locale.ROOT);
      data = jsonObject.getJSONObject("DATA");
    } catch (JSONException e) {
      DebugLog.logError();
      return contentPayload;
    }
    try {
      // A missing PREVIEW is logged, but the item is still parsed.
      contentPayload.typeTag = data.getString("PREVIEW");
    } catch (JSONException e) {
      DebugLog.logError();
    }
    try {
      // feed item kind: artist, album, playlist, song, radio, show, episode
      int itemType = -1;
      // Unrecognised codes leave itemType at -1, which reaches the default branch and returns the
      // payload unchanged.
      switch (typeCode) {
      case "albf":
        itemType = 1;
        break;
      case "artf":
        itemType = 0;
        break;
      case "epif":
        itemType = 6;
        break;
      case "plsf":
        itemType = 2;
        break;
      case "radf":
        itemType = 4;
        break;
      case "sngf":
        itemType = 3;
        break;
      case "showf":
        itemType = 5;
        break;
      default:
        break;
      }
      switch (itemType) {
      // The cached ArtistData for ART_ID is updated with name and picture, and the same three
      // values are copied into the payload's track fields.
      case 0:
        String artistId = data.getString("ART_ID");
        ArtistData artist = ArtistManager.getArtist(artistId);
        artist.setName(data.getString("ART_NAME"));
        artist.setPictureUrl(data.getString("ART_PICTURE"));

        contentPayload.trackJson = data.getString("ART_ID");
        contentPayload.trackArtistName = data.getString("ART_NAME");
        contentPayload.trackAlbumName = data.getString("ART_PICTURE");
        return contentPayload;
      // ALB_ID, ALB_TITLE and ALB_PICTURE are required: a missing one throws to the outer catch,
      // and the payload keeps whatever was set before it. NUMBER_TRACK defaults to -1, and the
      // artist fields default to empty strings.
      case 1:
        contentPayload.albumJson = data.getString("ALB_ID");
        contentPayload.albumTitle = data.getString("ALB_TITLE");
        contentPayload.albumArtist = data.getString("ALB_PICTURE");
        contentPayload.position = data.optInt("NUMBER_TRACK", -1);
        contentPayload.trackJson = data.optString("ART_ID");
        contentPayload.trackArtistName = data.optString("ART_NAME");
        contentPayload.trackAlbumName = data.optString("ART_PICTURE");
        return contentPayload;
      case 2:
        // All five getString fields are required. PICTURE_TYPE maps "cover" to 0 and any other
        // non-empty value to 4, and an empty value leaves playlistType unset.
        contentPayload.playlistJson = data.getString("PLAYLIST_ID");
        contentPayload.playlistTitle = data.getString("TITLE");
        contentPayload.playlistPayload = data.getString("PLAYLIST_PICTURE");
        contentPayload.playlistOwner = data.getString("PARENT_USERNAME");
        contentPayload.artistJson = data.getString("USER_ID");
        String pictureType = data.optString("PICTURE_TYPE", "");
        if (!TextUtils.isEmpty(pictureType)) {
          contentPayload.playlistType = PlaylistJsonParser.parsePictureType(pictureType);
        }
        contentPayload.artistPosition = data.optInt("NB_SONG", -1);
        return contentPayload;
      case 3:
        // Exceptions from parseTrack are caught here, so a bad song yields the bare payload, while
        // a null track returns null to the caller.
        try {
          OfflineTrack track = TrackUtils.parseTrack(data);
          if (track == null)
            return null;
          contentPayload.trackRef = track;
          return contentPayload;
        } catch (Exception e) {
          DebugLog.logError();
          return contentPayload;
        }
      case 4:
        contentPayload.radioId = data.getString("RADIO_ID");
        contentPayload.radioSubtitle = data.getString("RADIO_PICTURE");
        contentPayload.radioTitle = data.getString("TITLE");
        return contentPayload;
      case 5:
        Show show = new ShowParser().parseShow(data);
        contentPayload.showId = show.key;
        // Html.fromHtml strips markup so showTitle holds plain text.
        contentPayload.showTitle = Html.fromHtml(show.title).toString();
        contentPayload.showCoverUrl = show.coverUrl;
        return contentPayload;
      case 6:
        new EpisodeParser();
        // This branch relies on DATA carrying EPISODE_ID and EPISODE_DIRECT_STREAM_URL, because
        // parseEpisode returns null without them and the next lines use the result directly. The
        // show art md5 fills both episodeCoverMd5 and showCoverUrl.
        PlayableEpisode episode = EpisodeParser.parseEpisode(data);
        contentPayload.episodeId = episode.getEpisodeId();
        contentPayload.episodeTitle = Html.fromHtml(episode.getSubtitle()).toString();
        contentPayload.episodeCoverMd5 = episode.showArtMd5;
        contentPayload.showTitle = Html.fromHtml(episode.getDisplayName()).toString();
        contentPayload.showId = episode.showId;
        contentPayload.showCoverUrl = episode.showArtMd5;
        return contentPayload;
      default:
        return contentPayload;
      }
    } catch (JSONException e) {
      // Any required key missing in the artist, album, playlist, radio or show branches lands
      // here, after which the partly filled payload is returned.
      DebugLog.logError();
    }
    return contentPayload;
  }
}

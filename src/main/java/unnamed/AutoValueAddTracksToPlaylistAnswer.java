/*
 * Implements AddTracksToPlaylistAnswer as a value class with three final fields, set once through
 * the nested Builder. Each Builder setter rejects null, and build() refuses to run until all three
 * are set, so every instance has non-null fields. equals and hashCode rely on that and use no null
 * checks. Equality is by field values, not identity.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

final class AutoValueAddTracksToPlaylistAnswer extends AddTracksToPlaylistAnswer {
  private final String playlistId;
  private final PlaylistTrackCursorWrapper tracksCursor;
  private final List<? extends PlayableTrack> addedTracks;

  /**
   * Private: instances come only from Builder.build(), which has already checked that no argument
   * is null.
   */
  private AutoValueAddTracksToPlaylistAnswer(
      String playlistId,
      PlaylistTrackCursorWrapper tracksCursor,
      List<? extends PlayableTrack> addedTracks) {
    this.playlistId = playlistId;
    this.tracksCursor = tracksCursor;
    this.addedTracks = addedTracks;
  }

  @NonNull
  @Override
  public String getPlaylistId() {
    return playlistId;
  }

  @NonNull
  @Override
  public PlaylistTrackCursorWrapper getTracksCursor() {
    return tracksCursor;
  }

  @NonNull
  @Override
  public List<? extends PlayableTrack> getAddedTracks() {
    return addedTracks;
  }

  @Override
  public String toString() {
    return "AddTracksToPlaylistAnswer{"
        + "playlistId=" + playlistId + ", "
        + "tracksCursor=" + tracksCursor + ", "
        + "addedTracks=" + addedTracks
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddTracksToPlaylistAnswer) {
      AddTracksToPlaylistAnswer that = (AddTracksToPlaylistAnswer) o;
      // Reads the other side through its getters, so a different AddTracksToPlaylistAnswer
      // implementation with equal values also compares equal; fields are compared with equals in
      // declaration order.
      return (this.playlistId.equals(that.getPlaylistId()))
           && (this.tracksCursor.equals(that.getTracksCursor()))
           && (this.addedTracks.equals(that.getAddedTracks()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals uses, so equal answers hash equally: start at 1,
    // then for each field multiply by 1000003 and XOR in its hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= playlistId.hashCode();
    h$ *= 1000003;
    h$ ^= tracksCursor.hashCode();
    h$ *= 1000003;
    h$ ^= addedTracks.hashCode();
    return h$;
  }

  public static final class Builder extends AddTracksToPlaylistAnswer.Builder {
    private String playlistId;
    private PlaylistTrackCursorWrapper tracksCursor;
    private List<? extends PlayableTrack> addedTracks;
    /**
     * Each setter throws NullPointerException on null at once and returns this for chaining;
     * calling one twice keeps the last value.
     */
    @Override
    public AddTracksToPlaylistAnswer.Builder setPlaylistId(String playlistId) {
      if (playlistId == null) {
        throw new NullPointerException("Null playlistId");
      }
      this.playlistId = playlistId;
      return this;
    }
    @Override
    public AddTracksToPlaylistAnswer.Builder setTracksCursor(PlaylistTrackCursorWrapper tracksCursor) {
      if (tracksCursor == null) {
        throw new NullPointerException("Null tracksCursor");
      }
      this.tracksCursor = tracksCursor;
      return this;
    }
    @Override
    public AddTracksToPlaylistAnswer.Builder setAddedTracks(List<? extends PlayableTrack> addedTracks) {
      if (addedTracks == null) {
        throw new NullPointerException("Null addedTracks");
      }
      this.addedTracks = addedTracks;
      return this;
    }
    @Override
    public AddTracksToPlaylistAnswer build() {
      // Collects the name of every unset property so one exception lists them all; for example,
      // setting only playlistId gives "Missing required properties: tracksCursor addedTracks".
      String missing = "";
      if (playlistId == null) {
        missing += " playlistId";
      }
      if (tracksCursor == null) {
        missing += " tracksCursor";
      }
      if (addedTracks == null) {
        missing += " addedTracks";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValueAddTracksToPlaylistAnswer(
          this.playlistId,
          this.tracksCursor,
          this.addedTracks);
    }
  }

}

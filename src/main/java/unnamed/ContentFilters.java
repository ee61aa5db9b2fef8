/*
 * Search and visibility predicates over offline albums, tracks, artists, playlists, radio mixes
 * and shows. Each text filter normalizes its query once, in its constructor, with a FilterOptions.
 * On every test it normalizes the item's fields with the same options and lets
 * StringUtils.containsAny decide the match. The static factories build these filters with
 * defaultOptions. filterListMapper turns any predicate into a function that filters a whole list
 * through CollectionUtils.filter. ProfileFilter passes an item to ProfileSourceFilter only when
 * the item is an OfflinePlaylistItem.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ContentFilters {

   /**
    * Searches an OfflineAlbum's title and artist; a null artist is searched as an empty string.
    */
   static final class ArticleTextFilter implements Predicate<OfflineAlbum> {

      /**
       * Query and fields go through the same options, so accents, case, punctuation and spacing
       * differences don't block a match.
       */
      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public ArticleTextFilter(@NonNull String query, @NonNull FilterOptions options) {
         this.options = options;
         // The query is normalized here once; test only normalizes the item's fields.
         this.query = options.normalize(query);
      }

      @Override
      public final boolean test(OfflineAlbum item) {
         // toStringOrEmpty turns a null title or artist into an empty string before normalize
         // runs.
         return StringUtils.containsAny(ArticleTextFilter.this.query, ArticleTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getTitle())), ArticleTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getArtist())));
      }
   }

   /**
    * Matches an OfflineTrack on its title, artist name and album name. Unlike the other filters
    * here, these fields reach normalize without going through toStringOrEmpty.
    */
   public static final class ArticleFieldsFilter implements Predicate<OfflineTrack> {

      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public ArticleFieldsFilter(@NonNull String query, @NonNull FilterOptions options) {
         this.options = options;
         this.query = options.normalize(query);
      }

      @Override
      public final boolean test(OfflineTrack item) {
         return StringUtils.containsAny(ArticleFieldsFilter.this.query, ArticleFieldsFilter.this.options.normalize(item.getTitle()), ArticleFieldsFilter.this.options.normalize(item.getArtistName()), ArticleFieldsFilter.this.options.normalize(item.getAlbumName()));
      }
   }

   /**
    * Matches an ArtistData on its name alone.
    */
   public static final class ContentTextFilter implements Predicate<ArtistData> {

      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public ContentTextFilter(@NonNull String query, @NonNull FilterOptions options) {
         this.options = options;
         this.query = options.normalize(query);
      }

      @Override
      public final boolean test(ArtistData item) {
         return StringUtils.containsAny(ContentTextFilter.this.query, ContentTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getName())));
      }
   }

   /**
    * Passes items whose getListId is not among values, as ArrayUtils.contains decides. The array
    * is held as given.
    */
   public static final class ExcludeStringsFilter<T extends OfflineItem> implements Predicate<T> {

      @NonNull
      private final String[] values;

      public ExcludeStringsFilter(@NonNull String... values2) {
         this.values = values2;
      }

      @Override
      public final boolean test(T item) {
         return !ArrayUtils.contains(ExcludeStringsFilter.this.values, item.getListId());
      }
   }

   /**
    * Decides playback eligibility through PlaybackRights.canPlayWith, using settings and the
    * negated supplier value.
    */
   public static final class FlagAwareFilter implements Predicate<OfflineTrack> {

      private final ValueFactory<Boolean> enabledSupplier;
      private final TrackUtils            account;
      private final UserState             settings;

      public FlagAwareFilter(@NonNull TrackUtils account2, @NonNull ValueFactory<Boolean> enabledSupplier2, @NonNull UserState settings2) {
         this.account = account2;
         this.enabledSupplier = enabledSupplier2;
         this.settings = settings2;
      }

      @Override
      public final boolean test(OfflineTrack track) {
         // enabledSupplier is asked again on every test, so a change in its value applies to the
         // next item tested.
         return PlaybackRights.canPlayWith(track, this.settings, !this.enabledSupplier.create().booleanValue());
      }
   }

   /**
    * Passes albums whose getId is in ids. The caller's set is stored by reference, so later
    * changes to that set change the results.
    */
   public static final class IdSetFilter implements Predicate<OfflineAlbum> {

      private final Set<Integer> ids;

      public IdSetFilter(Set<Integer> ids2) {
         this.ids = ids2;
      }

      @Override
      public final boolean test(OfflineAlbum item) {
         return IdSetFilter.this.ids.contains(item.getId());
      }
   }

   /**
    * Matches a PlaylistItem on its title only; a null title is searched as an empty string.
    */
   public static final class ItemFilter implements Predicate<PlaylistItem> {

      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public ItemFilter(@NonNull String query2, @NonNull FilterOptions options2) {
         this.options = options2;
         this.query = options2.normalize(query2);
      }

      @Override
      public final boolean test(PlaylistItem item) {
         return StringUtils.containsAny(ItemFilter.this.query, ItemFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getTitle())));
      }
   }

   /**
    * Passes collections that CollectionUtils.isEmpty reports as non-empty.
    */
   public static final class NonEmptyCollectionFilter implements Predicate<Collection> {

      private NonEmptyCollectionFilter() {

      }

      public NonEmptyCollectionFilter(byte b) {
         this();
      }

      @Override
      public final boolean test(Collection obj) {
         return !CollectionUtils.isEmpty(obj);
      }
   }

   /**
    * Items that are not OfflinePlaylistItem always pass. Playlist items pass or fail as
    * ProfileSourceFilter decides.
    */
   public static final class ProfileFilter<T extends OfflineItem> implements Predicate<T> {

      @NonNull
      private final ProfileSourceFilter<OfflinePlaylistItem> profileFilter;

      public ProfileFilter(@NonNull KeyProvider accountSource) {
         this.profileFilter = new ProfileSourceFilter<>(accountSource);
      }

      @Override
      public final boolean test(T input) {
         if (!(input instanceof OfflinePlaylistItem)) {
            return true;
         }
         return this.profileFilter.test((OfflinePlaylistItem) input);
      }
   }

   static final class ProfileSourceFilter<T extends OfflinePlaylistItem> implements Predicate<T> {

      @NonNull
      private final KeyProvider accountSource;

      public ProfileSourceFilter(@NonNull KeyProvider accountSource2) {
         this.accountSource = accountSource2;
      }

      /**
       * Enabled items pass at once. A disabled item passes only when it has an owner whose title
       * equals the current key from accountSource. TextUtils.equals also treats two nulls as
       * equal.
       */
      @Override
      public final boolean test(OfflinePlaylistItem item) {
         if (item.isEnabled()) {
            return true;
         }
         // The key is read on each test, not once in the constructor, so a change of account
         // applies to later tests.
         String source = this.accountSource.getKey();
         UserProfileModel owner = item.getOwner();
         // A disabled item with no owner is always rejected.
         if (owner == null) {
            return false;
         }
         return TextUtils.equals(source, owner.getTitle());
      }
   }

   /**
    * A radio mix matches on its normalized title, or else on any tag.
    */
   public static final class TagMatchFilter implements Predicate<RadioMix> {

      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public TagMatchFilter(@NonNull String query2, @NonNull FilterOptions options2) {
         this.options = options2;
         this.query = options2.normalize(query2);
      }

      @Override
      public final boolean test(RadioMix playlist) {
         boolean found;
         if (StringUtils.containsAny(TagMatchFilter.this.query, TagMatchFilter.this.options.normalize(StringUtils.toStringOrEmpty(playlist.title)))) {
            return true;
         }
         // Tags go through plain String.contains against the normalized query, and the tags
         // themselves are not normalized. For example, the query "rock" matches the tag "hardrock"
         // but not "Rock".
         String query = TagMatchFilter.this.query;
         Collection<String> tags = playlist.tags;
         // A null tag collection, or one with only null entries, gives no match.
         if (tags != null) {
            Iterator<String> it = tags.iterator();
            while (true) {
               if (!it.hasNext()) {
                  found = false;
                  break;
               }
               String tag = it.next();
               if (tag != null && tag.contains(query)) {
                  found = true;
                  break;
               }
            }
         } else {
            found = false;
         }
         return found;
      }
   }

   /**
    * Matches a Show on its title alone; a null title is searched as an empty string.
    */
   public static final class TitleMatchFilter implements Predicate<Show> {

      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public TitleMatchFilter(@NonNull String query2, @NonNull FilterOptions options2) {
         this.options = options2;
         this.query = options2.normalize(query2);
      }

      @Override
      public final boolean test(Show playlist) {
         return StringUtils.containsAny(TitleMatchFilter.this.query, TitleMatchFilter.this.options.normalize(StringUtils.toStringOrEmpty(playlist.title)));
      }
   }

   /**
    * Only OfflineAlbum items also have their artist searched; every other kind matches on title
    * alone.
    */
   public static final class TypedTextFilter implements Predicate<OfflineItem> {

      /**
       * The same normalization settings are applied to the query and to every field tested.
       */
      @NonNull
      private final FilterOptions options;
      @NonNull
      private final String        query;

      public TypedTextFilter(@NonNull String query2, @NonNull FilterOptions options2) {
         this.options = options2;
         this.query = options2.normalize(query2);
      }

      @Override
      public final boolean test(OfflineItem item) {
         if (item instanceof OfflineAlbum) {
            return StringUtils.containsAny(TypedTextFilter.this.query, TypedTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getName())), TypedTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(((OfflineAlbum) item).getArtist())));
         }
         return StringUtils.containsAny(TypedTextFilter.this.query, TypedTextFilter.this.options.normalize(StringUtils.toStringOrEmpty(item.getName())));
      }
   }

   /**
    * Both flags are required; an item that is complete but not valid is rejected. Complete: its
    * offline copy is synced; valid: no new sync of it is running.
    */
   public static final class ValidCompleteFilter<T extends OfflinePlaylistItem> implements Predicate<T> {

      private ValidCompleteFilter() {

      }

      public ValidCompleteFilter(byte b) {
         this();
      }

      @Override
      public final boolean test(T item) {
         return item.getSyncInfo() == SyncInfo.SYNCED && !item.isSyncing();
      }

   }
   /**
    * A playlist is shown when it belongs to the logged user, or when it is downloaded or synced.
    * Any one of the three is enough.
    */
   public static final class VisibleFilter implements Predicate<PlaylistViewModel> {


      @Override
      public final boolean test(PlaylistViewModel playlist) {
         if (playlist.isUserLoggedPlaylist || playlist.isDownloaded() || playlist.isSynced()) {
            return true;
         }
         return false;
      }
   }

   /**
    * Matches when accountInfo equals SessionManager2.getSessionToken(). The token is read on each
    * call, so the result follows the current session.
    */
   static final class CurrentAccountFilter implements ItemPredicate<String> {

      private CurrentAccountFilter() {

      }

      CurrentAccountFilter(byte b) {
         this();
      }

      @Override
      public final boolean matches(@NonNull String accountInfo) {
         return TextUtils.equals(SessionManager2.getSessionToken(), accountInfo);
      }
   }

   /**
    * Each factory builds its filter with a fresh defaultOptions instance.
    */
   @NonNull
   public static ArticleFieldsFilter fieldsFilter(@NonNull String query) {
      return new ArticleFieldsFilter(query, defaultOptions());
   }

   @NonNull
   public static ContentTextFilter contentTextFilter(@NonNull String query) {
      return new ContentTextFilter(query, defaultOptions());
   }

   @NonNull
   public static FilterOptions defaultOptions() {
      // Options are listed in this order: strip accents, lower case, remove punctuation, collapse
      // spaces. FilterOptions decides how the order is applied.
      return new FilterOptions(new FilterOption[]{FilterOption.STRIP_ACCENTS, FilterOption.LOWER_CASE, FilterOption.REMOVE_PUNCTUATION, FilterOption.COLLAPSE_SPACES});
   }

   /**
    * The returned function keeps no state beyond the predicate, so one mapper can be applied to
    * many lists.
    */
   public static <T> Function<List<T>, List<T>> filterListMapper(final Predicate<T> predicate) {
      return new Function<List<T>, List<T>>() {
         @Override
         public final List<T> apply(List<T> list) {
            return CollectionUtils.filter(list, predicate);
         }
      };
   }

   @NonNull
   public static ItemPredicate<String> currentAccountFilter() {
      return new CurrentAccountFilter((byte) 0);
   }

   @NonNull
   public static Predicate<OfflineAlbum> articleFilter(String query) {
      return new ArticleTextFilter(query, defaultOptions());
   }

   /**
    * Returns the ProfileSourceFilter itself, without the pass-through for non-playlist items that
    * ProfileFilter adds.
    */
   @NonNull
   public static <T extends OfflinePlaylistItem> Predicate<T> profileFilter(@NonNull KeyProvider accountSource) {
      return new ProfileSourceFilter<>(accountSource);
   }

}

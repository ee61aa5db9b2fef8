/*
 * Static helpers over track lists and an IndexCursor: lookup by label, filtering by id, bulk
 * enabling, and conversion to id and kind pairs.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ListUtils {

   @IntRange(from = -1)
   public static int indexOfLabel(@NonNull String value, @NonNull IndexCursor cursor) {
      // Moves the cursor through rows and leaves it on the last row it visited. The result is -1
      // when the cursor is empty or no label equals value.
      int length = cursor.getCount();
      for (int i = 0; i < length; i++) {
         cursor.moveTo(i);
         if (value.equals(cursor.getLabel())) {
            return i;
         }
      }
      return -1;
   }

   public static <T extends PlayableTrack> List<T> withoutDuplicates(List<T> tracks) {
      Set<String> knownKeys = new HashSet<>();
      for (T track : tracks) {
         knownKeys.add(track.getId());
      }
      List<T> unique = new ArrayList<>(tracks.size());
      for (T track : tracks) {
         if (!knownKeys.contains(track.getUniqueId())) {
            unique.add(track);
         }
      }
      return unique;
   }

   public static void setAllEnabled(@NonNull List<OfflineTrack> tracks, boolean enabled) {
      for (OfflineTrack track : tracks) {
         track.setEnabled(enabled);
      }
   }

   public static String[][] toLabelPairs(@NonNull List<? extends PlayableTrack> items) {
      // Creates a String array of items.size() rows by 2 columns; each row is then replaced by a
      // new {id, kind} pair.
      String[][] result = (String[][]) Array.newInstance(String.class, items.size(), 2);
      int i = 0;
      for (PlayableTrack item : items) {
         String kind = item.getSourceType();
         String id = item.getId();
         // Ids of kind "1" get a leading "-" unless they already have one. "42" of kind "1"
         // becomes {"-42","1"}, while "42" of kind "2" stays {"42","2"}.
         if ("1".equals(kind) && !id.startsWith("-")) {
            id = "-" + id;
         }
         result[i] = new String[]{id, kind};
         i++;
      }
      return result;
   }

   /** Whether index is a valid position in list. */
   public static boolean isIndexInBounds(@NonNull List<?> list, int index) {
      return index >= 0 && index < list.size();
   }
}

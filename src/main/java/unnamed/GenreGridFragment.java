/*
 * Shows the genre tiles of the onboarding step in a grid that keeps its instance across activity
 * re-creation. The host activity must implement both OnboardingCallback and
 * GenreSelectionListener; this fragment registers with the first after the activity is created and
 * passes each tapped index to the second. The grid uses three columns on large screens and two
 * otherwise, with equal spacing between and around the tiles.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

@Deprecated
public class GenreGridFragment extends CustomGridFragment {
   private static final String TAG = GenreGridFragment.class.getCanonicalName();

   private GenreSelectionListener genreListener;
   private RetainedFragment.OnboardingCallback callback;

   public GenreGridFragment() {
      // Keeps this instance when the activity is re-created; onAttach assigns both host references
      // again each time.
      setRetainInstance(true);
   }

   public final void handleEvent(BaseFragment event) {
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      DebugLog.log();
      if (callback != null) {
         callback.onInitFragment(this);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      // Each host interface is checked separately, so the exception names the one that is missing.
      try {
         callback = (RetainedFragment.OnboardingCallback) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + " must extend " + OnboardingHost.class.getName());
      }
      
      try {
         genreListener = (GenreSelectionListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + " must implement " + getClass().getName() + ".EventListener");
      }
   }

   @Override
   public final void onIndexChanged(int index) {
      genreListener.toggleGenre(index);
   }

   @Override
   public void onStart() {
      super.onStart();
      Analytics.trackScreen("/onboarding");
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      DebugLog.log();

      // Create horizontal and vertical space between items
      int numColumns = SystemInfo.isLargeScreen() ? 3 : 2;
      gridView.setNumColumns(numColumns);
      int spaceInPixels = getResources().getDimensionPixelSize(2131427450);
      gridView.setHorizontalSpacing(spaceInPixels);
      gridView.setVerticalSpacing(spaceInPixels);
      gridView.setSelector(2130838482);
      // The side padding equals the tile spacing, so the outer gutters match the inner gaps; with
      // clipToPadding off, tiles scroll into the bottom padding.
      gridView.setPadding(spaceInPixels, 0, spaceInPixels,
            getResources().getDimensionPixelOffset(2131427443));
      gridView.setClipToPadding(false);
   }

   @Override
   public final void showError() {
      super.showError();
   }

   /** The host activity, told which genre tile was tapped. */
   public interface GenreSelectionListener {
      void toggleGenre(int position);
   }
}

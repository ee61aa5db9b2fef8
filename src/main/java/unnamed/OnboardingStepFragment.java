/*
 * Hosts the genre step: it sets the header texts, puts a new GenreGridFragment into its container,
 * and forwards Next taps to the host's OnboardingListener. The Next button, held in contentView,
 * appears and disappears with the selection: ScrollHelper, once registered as an observer of
 * store, shows it when any genre is selected and hides it when none are. Show and hide act only
 * from fully hidden and fully shown states, so calling either one twice does nothing.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@Deprecated
public class OnboardingStepFragment extends RetainedFragment {
   public static final String TAG = OnboardingStepFragment.class.getCanonicalName();

   public CheckableItemAdapter store;
   public ScrollHelper scrollHelper = new ScrollHelper(this);

   private OnboardingListener listener;
   private View contentView;

   // Fades the next button in when it is hidden.
   void showNextButton() {
      DebugLog.log();
      if (contentView.getAlpha() == 0.0f) {
         contentView.setAlpha(0.0f);
         contentView.setTranslationY(contentView.getHeight());
         contentView.animate().alpha(1.0f).translationY(0.0f).setDuration(150);
         contentView.setEnabled(true);
         return;
      }
      DebugLog.log();
   }

   // Fades the next button out when it is shown.
   void hideNextButton() {
      DebugLog.log();
      if (contentView.getAlpha() == 1.0f) {
         contentView.animate().alpha(0.0f);
         contentView.setEnabled(false);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         // The host activity must implement OnboardingListener; otherwise the cast fails and is
         // rethrown with a message.
         listener = (OnboardingListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + " must implement " + getClass().getName() + ".EventListener");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      DebugLog.log();
      return inflater.inflate(2130968782, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      DebugLog.log();

      contentView = view.findViewById(R.id.content_view);
      ((TextView) view.findViewById(R.id.done_button)).setText(FormattedText.of("title.next"));
      ((TextView) view.findViewById(R.id.headerText)).setText(FormattedText.of("onboarding.genresstep.header"));
      ((TextView) view.findViewById(R.id.subtitleText)).setText(FormattedText.of("onboarding.genresstep.text"));

      contentView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            listener.onGenreNext();
         }
      });

      // Each new view gets a fresh grid fragment, replacing any already in the container.
      getChildFragmentManager().beginTransaction()
         .replace(R.id.fragment_container, new GenreGridFragment())
         .commit();
   } // #onViewCreated

   /** The host activity, told when Next is pressed on the genre step. */
   public interface OnboardingListener {
      void onGenreNext();
   }

   /**
    * Watches the genre adapter: the Next button is shown while at least one genre is selected and
    * hidden otherwise.
    */
   public static final class ScrollHelper extends DataSetObserver {
      private final OnboardingStepFragment fragment;

      ScrollHelper(OnboardingStepFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public void onChanged() {
         // Expects store to be assigned before the first change notification arrives.
         if (fragment.store.getSelectedItems().isEmpty()) {
            fragment.hideNextButton();
         } else {
            fragment.showNextButton();
         }
      }
   }
} // #OnboardingStepFragment

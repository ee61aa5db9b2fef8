/*
 * Shows a stack of up to four artist cards that the user likes by dragging right or tapping the
 * like button, or dislikes by dragging left or tapping the dislike button. Once the adapter has
 * items and the view is laid out, tryToConstructView measures the free space, sizes and centres
 * the cards, and fills the stack through populateCards and addCard. onTouch drags the front card
 * and records a swipe direction once it crosses the threshold. On release the stack either springs
 * back or the card flies out; when that animation ends the adapter is told and recycleCard
 * advances the stack. The front card is kept at index 0 of activeCards, and detached card views
 * are reused through recycledCards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
@SuppressLint("NewApi")
public class ArtistCardFragment extends RetainedFragment implements View.OnClickListener, View.OnTouchListener {
   public static final String TAG = ArtistCardFragment.class.getCanonicalName();

   /**
    * Static, so the size is shared by every instance; it is read from dimension resources on each
    * construction.
    */
   private static int minCardWidth, minCardHeight;
   /**
    * Static index into cardColors that addCard steps before each use, so cards added in a row
    * alternate between the two colours.
    */
   private static int colorIndex = 0;
   private static int[] cardColors = {0xFFC2C2CA, 0xFFDEDEE3};

   private ViewGroup cardContainer;
   private ArtistStepListener listener;

   public ArtistAdapter adapter;

   /**
    * Reused buffer for getLocationOnScreen, so onTouch does not allocate on every event.
    */
   private final int[] location = new int[2];
   private ImageView likeButton, dislikeButton;
   private TextView selectedCountText, headerText, subtitleText, doneButton;
   private View buttonContainer, completionView;

   // 0: no swipe, 1: swiped right (like), 2: swiped left (dislike).
   private int swipeDirection = 0;

   /**
    * Makes tryToConstructView run once per view, even though both the layout listener and the data
    * set observer call it; onViewCreated resets it.
    */
   private boolean constructing = false;
   /**
    * Set in tryToConstructView; cardX and cardY are the top-left corner of a card centred in
    * cardBounds.
    */
   private int cardWidth = 0, cardHeight = 0, cardX = 0, cardY = 0;
   /**
    * Replaced in tryToConstructView by half the button row's width; onTouch divides by it and
    * commits a swipe at half of it.
    */
   private int swipeThreshold = 1;
   /**
    * The area between the subtitle and the button row that cards are centred in; swipe exit points
    * and drag offsets are measured from its centre.
    */
   private Rect cardBounds = new Rect();
   /**
    * Detached card views that addCard binds again instead of inflating new ones.
    */
   private LinkedList<ThumbsFeedbackView> recycledCards = new LinkedList<ThumbsFeedbackView>();
   /**
    * Cards currently in the container, front first; the container holds them in reverse order.
    */
   private List<ThumbsFeedbackView> activeCards = new ArrayList<ThumbsFeedbackView>();

   /**
    * Builds the stack the first time the adapter reports items, and refreshes the selected count
    * on every change.
    */
   public final DataSetObserver dataSetObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
         tryToConstructView();
         updateArtistCount();
      }
   };

   /**
    * Builds the cards once the view has been laid out, as the card size comes from the measured
    * views; the host adds it to the view tree when it wires the adapter.
    */
   public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
         if (getView() != null) {
            // Unregisters itself so that later layout passes do not call it again.
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }
         tryToConstructView();
      }
   };

   /**
    * Returns null for an out-of-range index, so callers can ask for the front or second card on an
    * empty or short stack.
    */
   private ThumbsFeedbackView getCard(int index) {
      return (index >= 0 && index < activeCards.size()) ? activeCards.get(index) : null;
   }

   /**
    * Adds one card for adapter position index behind the existing cards: a detached recycled view
    * is reused, the adapter binds it, and it is placed at the centre and animated to initRotation.
    * If index is outside the adapter's range, no card is added.
    */
   private void addCard(int index, final float initRotation, boolean isFullyVisible) {
      ThumbsFeedbackView cardView = null;

      if (!recycledCards.isEmpty()) {
         ThumbsFeedbackView convertView = recycledCards.removeFirst();
         // A recycled view that still has a parent is not reused, and the adapter gets null
         // instead.
         if (convertView.getParent() == null) {
            cardView = convertView;
         }
      }

      if (index >= 0 && index < adapter.getCount()) {
         cardView = (ThumbsFeedbackView) adapter.getView(index, cardView, cardContainer);
      } else {
         cardView = null;
      }

      if (cardView != null) {
         // Wraps around: with two colours, an index of 1 becomes 2 and is reset to 0.
         if (++colorIndex == cardColors.length) {
            colorIndex = 0;
         }
         cardView.setDefaultBackgroundColor(cardColors[colorIndex]);
      }

      if (cardView != null) {
         activeCards.add(cardView);
         // Index 0 in the container is drawn first, so the new card sits beneath the cards already
         // shown while the list appends it at the back.
         cardContainer.addView(cardView, 0);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
         final ThumbsFeedbackView card = cardView;
         if (card != null) {
            card.setX(cardX);
            card.setY(cardY);
            card.setRotation(0);
            card.setInitRotation(initRotation);
            card.setLikeTextAlphaValue(0);
            card.setDislikeTextAlphaValue(0);

            // Position stays at the centre; the card turns from 0 to its resting tilt and its
            // scale and alpha return to 1.
            animateCard(card, cardX, cardY, initRotation, 1.0f, false, null);
            card.setLayoutParams(params);
            // The first card is the only one that's enabled by default
            card.setEnabled(isFullyVisible);
            card.setOnTouchListener(this);
         }
      }
   } // #addCard

   /**
    * Animates position, rotation and alpha to the given targets over 250 ms, and always returns
    * the scale to 1, which undoes the 1.1 scale set while dragging. The overshoot interpolator is
    * used only when cards spring back after a short drag.
    */
   private void animateCard(ThumbsFeedbackView card, float x, float y,
                            float rotation, float alpha, boolean overshoot,
                            final AnimationEndListener endListener) {
      PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", x);
      PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", y);
      PropertyValuesHolder pvhRot = PropertyValuesHolder.ofFloat("rotation", rotation);
      PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
      PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f);
      PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", alpha);
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(card, pvhX, pvhY, pvhRot, pvhScaleX, pvhScaleY, pvhAlpha);
      if (overshoot) {
         animator.setInterpolator(new OvershootInterpolator());
      }
      animator.setDuration(250);
      if (endListener != null) {
         animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               endListener.onAnimationEnd();
            }
         });
      }
      animator.start();
   }

   /**
    * Flies the card out past the right edge of cardBounds along the line from the bounds centre
    * through the card centre. It then tells the adapter and recycles the card. For example, with
    * the bounds centre at (500, 800), right edge 1000 and a 600 by 600 card centred at (600, 900),
    * deltaX and deltaY are both 100. The scale is 800 and the card's top ends at y = 800 - 300 +
    * 800 = 1300.
    */
   private void swipeCardRight(final ThumbsFeedbackView card, final int fromPos) {
      if (card == null || !card.isEnabled()) {
         return;
      }
      // Disabling first makes a second tap or gesture on the same card return at the check above
      // while the exit animation runs.
      card.setEnabled(false);

      float[] exitPoint = new float[2];
      float deltaX = card.getX() + cardWidth / 2 - cardBounds.centerX();
      float deltaY = card.getY() + cardHeight / 2 - cardBounds.centerY();
      // A centred card, as when a button is tapped, would divide by zero; with deltaY also 0 it
      // leaves along the centre row.
      if (deltaX == 0) {
         deltaX = cardWidth / 2;
      }
      exitPoint[0] = cardBounds.right;
      float degreesPerMoveY = Math.abs(cardBounds.right + cardWidth / 2 - cardBounds.centerX());
      exitPoint[1] = Math.signum(deltaY) * Math.abs((deltaY / deltaX) * degreesPerMoveY) - cardHeight / 2 + cardBounds.centerY();

      float endRot = card.getRotation();
      animateCard(card, exitPoint[0], exitPoint[1], endRot + 30.0f, 0.5f, false, new AnimationEndListener() {
         @Override
         public void onAnimationEnd() {
            // fromPos is passed to the adapter unchanged: 1 from the buttons and 2 from a drag.
            adapter.onSwipeRight(fromPos);
            recycleCard(card);
         }
      });
   } // #swipeCardRight

   /**
    * Mirror of swipeCardRight: the card exits to x = -cardWidth, rotating 30 degrees further
    * counter-clockwise, then the adapter is told and the card recycled.
    */
   private void swipeCardLeft(final ThumbsFeedbackView card, final int fromPos) {
      if (card == null || !card.isEnabled()) {
         return;
      }
      card.setEnabled(false);

      float[] exitPoint = new float[2];
      float deltaX = card.getX() + cardWidth / 2 - cardBounds.centerX();
      float deltaY = card.getY() + cardHeight / 2 - cardBounds.centerY();
      // Negative half width, so a centred card still leaves leftwards.
      if (deltaX == 0) {
         deltaX = -cardWidth / 2;
      }
      exitPoint[0] = -cardWidth;
      float degreesPerMoveY = Math.abs(cardBounds.left - cardWidth / 2 - cardBounds.centerX());
      exitPoint[1] = Math.signum(deltaY) * Math.abs((deltaY / deltaX) * degreesPerMoveY) - cardHeight / 2 + cardBounds.centerY();

      float endRot = card.getRotation();
      animateCard(card, exitPoint[0], exitPoint[1], endRot - 30.0f, 0.5f, false, new AnimationEndListener() {
         @Override
         public void onAnimationEnd() {
            adapter.onSwipeLeft(fromPos);
            recycleCard(card);
         }
      });
   }

   // Measures the available space once the adapter has items and lays out the first cards.
   private void tryToConstructView() {
      if (adapter.getCount() > 0 && !constructing) {
         constructing = true;
         // Vertically, cardBounds runs from below the subtitle and its bottom margin to above the
         // count text's top margin, less the button row's full height. Horizontally it runs
         // between the view's paddings.
         RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
         RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
         RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) selectedCountText.getLayoutParams();
         int buttonHeight = buttonContainer.getHeight();
         int buttonTopMargin = buttonParams.topMargin;
         int btnContainerHeight = buttonParams.bottomMargin + (buttonHeight + buttonTopMargin);
         new StringBuilder("tryToConstructView, btnContainerHeight : ").append(btnContainerHeight)
               .append(", mLikeDislikeBtnContainer.getHeight() : ").append(buttonContainer.getHeight());
         DebugLog.log();
         int countTop = selectedCountText.getTop();
         int countTopMargin = countParams.topMargin;
         new StringBuilder("tryToConstructView, mArtistSelectedCount.getTop() :").append(selectedCountText.getTop());
         DebugLog.log();
         int paddingLeft = getView().getPaddingLeft();
         int subtitleBottom = subtitleText.getBottom();
         cardBounds.set(paddingLeft, subtitleParams.bottomMargin + subtitleBottom,
               getView().getWidth() - getView().getPaddingRight(), countTop - countTopMargin - btnContainerHeight);
         minCardHeight = getResources().getDimensionPixelSize(2131427463);
         minCardWidth = getResources().getDimensionPixelSize(2131427464);
         int width = cardBounds.width();
         int height = cardBounds.height();
         // The cards use the fixed dimensions when they fit; otherwise they are squares of the
         // smaller side. For example, 800 by 500 of space with a 600 by 700 minimum gives 500 by
         // 500 cards.
         if (width >= minCardWidth && height >= minCardHeight) {
            cardWidth = minCardWidth;
            cardHeight = minCardHeight;
         } else {
            int min = Math.min(height, width);
            cardWidth = min;
            cardHeight = min;
         }
         cardX = cardBounds.centerX() - cardWidth / 2;
         cardY = cardBounds.centerY() - cardHeight / 2;
         // With a 400 px button row, a drag commits once the card centre is more than 100 px from
         // the bounds centre.
         swipeThreshold = buttonContainer.getWidth() / 2;
         if (adapter != null) {
            adapter.cardWidth = cardWidth;
            adapter.cardHeight = cardHeight;
         }
         populateCards();
         RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
         // Adds the card bottom to the existing top margin, so this must run only once per view,
         // which the constructing flag ensures.
         int marginTop = cardY + cardHeight + containerParams.topMargin;
         new StringBuilder("constructGlobalView, margin top : ").append(marginTop)
               .append(", paramsLikeDislikeContainer.topMargin : ").append(containerParams.topMargin);
         DebugLog.log();
         containerParams.topMargin = marginTop;
         buttonContainer.requestLayout();
         buttonContainer.setVisibility(View.VISIBLE);
         // Hides the completion view that onViewCreated shows by default.
         completionView.setVisibility(View.GONE);
      }
   } // #tryToConstructView

   // Removes a swiped card, moves the next one to the front and adds a new card at the back.
   private void recycleCard(ThumbsFeedbackView card) {
      // Clears any highlight that a button tap or drag left on the buttons.
      likeButton.getBackground().setLevel(0);
      dislikeButton.getBackground().setLevel(0);
      Glide.clear(card.getImageView());
      card.setDislikeTextAlphaValue(0);
      card.setLikeTextAlphaValue(0);
      card.setPlayBtnVisibility(false);
      card.setDescriptionTextVisibility(false);
      recycledCards.add(card);
      cardContainer.removeView(card);
      activeCards.remove(card);

      int size = activeCards.size();
      float initRotation = 0;
      for (int i = 0; i < size; i++) {
         ThumbsFeedbackView nextCard = getCard(i);
         if (nextCard != null) {
            // The new back card gets the opposite tilt of the current back card: a positive
            // rotation gives -9, and zero or negative gives 9, so tilts keep alternating.
            if (i == size - 1) {
               initRotation = nextCard.getRotation() > 0 ? -9 : 9;
            }
            // The new front card is straightened, centred and made the only touchable card.
            if (i == 0) {
               nextCard.setInitRotation(0);
               animateCard(nextCard, cardX, cardY, 0, 1.0f, false, null);
               nextCard.setEnabled(true);
            }
         }
      }

      // The adapter's offset is read after its swipe callback has run; once it reaches the item
      // count, no card is added and the completion view is shown.
      int offset = adapter.offset;
      if (offset >= adapter.getCount()) {
         showDoneView();
         return;
      }
      // Item position is the offset plus the cards still shown; for example, offset 5 with three
      // cards left requests item 8.
      addCard(activeCards.size() + offset, initRotation, false);
      // Binds the adapter's item at offset to the front card again.
      adapter.getView(offset, activeCards.get(0), cardContainer);
   } // #recycleCard

   private void setButtonsEnabled(boolean enabled) {
      likeButton.setEnabled(enabled);
      dislikeButton.setEnabled(enabled);
   }

   /**
    * Rebuilds the stack from scratch with up to four cards starting at adapter.offset. With ten
    * items, the tilts are 0, 9, -9 and 9 degrees, and only the first card is enabled.
    */
   private void populateCards() {
      if (adapter != null && adapter.getCount() > 0) {
         activeCards.clear();
         recycledCards.clear();
         int size = Math.min(adapter.getCount(), 4);
         int initRotation;
         boolean isFullyVisible;
         for (int i = 0; i < size; i++) {
            if (i == 0) {
               initRotation = 0;
               isFullyVisible = true;
            } else {
               initRotation = i % 2 == 0 ? -9 : 9;
               isFullyVisible = false;
            }
            addCard(adapter.offset + i, initRotation, isFullyVisible);
         }
      }
   }

   /**
    * Shows the completion view and asks the host to finish the step.
    */
   private void showDoneView() {
      completionView.setVisibility(View.VISIBLE);
      if (listener != null) {
         listener.onFinishRequested();
      }
   }

   /**
    * One selection uses the singular text and more than one the plural; with none, the count view
    * is hidden but keeps its space.
    */
   public final void updateArtistCount() {
      if (adapter != null) {
         int selectedCount = adapter.selectedCount;
         if (selectedCount > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            if (selectedCount <= 1) {
               selectedCountText.setText(FormattedText.of("onboarding.artist.added.1", selectedCount));
            } else {
               selectedCountText.setText(FormattedText.of("onboarding.artist.added.x", selectedCount));
            }
         } else {
            selectedCountText.setVisibility(View.INVISIBLE);
         }
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         // The host activity must implement ArtistStepListener; otherwise the cast fails and is
         // rethrown with a message naming the required interface.
         listener = (ArtistStepListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + " must implement " + getClass().getName() + ".EventListener");
      }
   }

   @Override
   public void onClick(View v) {
      // Both buttons act on the front card; on an empty stack it is null and the swipe methods
      // return at once.
      ThumbsFeedbackView card = getCard(0);
      switch (v.getId()) {
         case R.id.done_button:
            if (listener != null) {
               listener.onLeftRequested();
            }
            break;
         case R.id.likeBtn:
            // Level 1 highlights the button's background; recycleCard resets it to 0.
            likeButton.getBackground().setLevel(1);
            swipeCardRight(card, 1);
            break;
         case R.id.xBtn:
            dislikeButton.getBackground().setLevel(1);
            swipeCardLeft(card, 1);
            break;
      } // #switch
   } // #onClick

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DebugLog.log();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(2130968783, container, false);
   }

   /**
    * Releases every sound player held by the adapter's manager, empties the map and stops
    * observing the adapter; this expects the adapter's soundPlayerManager to be non-null.
    */
   @Override
   public void onDetach() {
      super.onDetach();
      // Release the sound players and stop observing the adapter.
      if (adapter != null) {
         SoundPlayerManager soundPlayerManager = adapter.soundPlayerManager;
         for (FadingMediaPlayer player : soundPlayerManager.players.values()) {
            player.release();
         }
         soundPlayerManager.players.clear();
         adapter.unregisterDataSetObserver(dataSetObserver);
      }
   }

   /**
    * Only cards get this listener, so the cast holds. Raw screen coordinates are converted to
    * container space, because the card itself moves under the finger.
    */
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      ThumbsFeedbackView card = (ThumbsFeedbackView) v;
      // Buttons are disabled during swiping.
      setButtonsEnabled(false);

      // Touch position relative to the card container.
      cardContainer.getLocationOnScreen(location);
      float x = event.getRawX() - location[0];
      float y = event.getRawY() - location[1];
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            // The finger's offset from the card's resting corner, so later moves shift the card by
            // how far the finger has travelled rather than jumping it to the finger.
            card.setTouchStartDeltaX(x - cardX);
            card.setTouchStartDeltaY(y - cardY);
            break;

         case MotionEvent.ACTION_CANCEL:
            // A cancelled drag springs back like a short release and never commits a swipe.
            swipeDirection = 0;
            // falls through
         case MotionEvent.ACTION_UP:
            // Buttons are enabled again when the gesture ends, whichever way it ends.
            setButtonsEnabled(true);
            if (swipeDirection == 0) {
               // Cards are reset if the swipe threshold wasn't reached.
               int count = activeCards.size();
               for (int i = 0; i < count; i++) {
                  ThumbsFeedbackView nextCard = getCard(i);
                  if (nextCard != null) {
                     // Every card springs back to the centre at its resting tilt, including the
                     // straightened second card.
                     animateCard(nextCard, cardX, cardY, nextCard.getInitRotation(), 1.0f, true, null);
                  }
               }
               card.setDislikeTextAlphaValue(0);
               card.setLikeTextAlphaValue(0);
               card.setPlayBtnVisibility(true);
               card.setDescriptionTextVisibility(true);
               likeButton.getBackground().setLevel(0);
               dislikeButton.getBackground().setLevel(0);
            } else if (swipeDirection == 1) {
               swipeCardRight(card, 2);
            } else if (swipeDirection == 2) {
               swipeCardLeft(card, 2);
            }
            // Cleared so the next gesture starts with no committed direction.
            swipeDirection = 0;
            break;

         case MotionEvent.ACTION_MOVE:
            // Uses the card position from before this event's translation, so rotation and
            // threshold checks trail the finger by one event.
            float cardCenterX = card.getX() + cardWidth / 2;
            float cardCenterY = card.getY() + cardHeight / 2;
            // Rotation is changed along with card position.
            card.setRotation((float) ((cardCenterX - cardBounds.centerX()) * 0.04908738521234052));
            card.setTranslationX(x - card.getTouchStartDeltaX());
            card.setTranslationY(y - card.getTouchStartDeltaY());
            card.setPlayBtnVisibility(false);
            card.setScaleX(1.1f);
            card.setScaleY(1.1f);

            float offset = cardBounds.width();
            float distToCenter = (float) Math.sqrt((Math.pow((cardCenterX - cardBounds.centerX()), 2)) + Math.pow(((cardCenterY) - cardBounds.centerY()), 2));
            // Twice the distance from centre over the bounds width, capped at 1: 200 px away in
            // 800 px bounds gives 0.5.
            float shadowAlpha = distToCenter * 2.0f / offset;
            if (shadowAlpha > 1.0f) {
               shadowAlpha = 1.0f;
            }

            // The card behind straightens as the
            // front card moves away from center.
            ThumbsFeedbackView nextCard = getCard(1);
            if (nextCard != null) {
               // With shadowAlpha 0.5, the second card turns from its resting 9 degrees to 4.5,
               // keeping the sign of its resting tilt.
               nextCard.setRotation(Math.signum(nextCard.getInitRotation()) * 9.0f * (1.0f - shadowAlpha));
            }

            // With a threshold of 400, a 100 px offset gives alpha 0.5, and the swipe commits past
            // 200 px, where alpha has already reached 1.
            float textAlpha = Math.abs((cardCenterX - cardBounds.centerX()) * 2.0f / swipeThreshold);
            if (textAlpha > 1.0f) {
               textAlpha = 1.0f;
            }
            DebugLog.log();

            if (cardCenterX >= cardBounds.centerX()) {
               card.setDislikeTextAlphaValue(0);
               // Swipes right if the card has reached the swipe threshold.
               if (cardCenterX > cardBounds.centerX() + swipeThreshold / 2.0f) {
                  swipeDirection = 1;
                  card.setLikeTextAlphaValue(1);
                  likeButton.getBackground().setLevel(1);
                  dislikeButton.getBackground().setLevel(0);
               } else {
                  // Relative offset determines the text alpha values.
                  swipeDirection = 0;
                  card.setLikeTextAlphaValue(textAlpha);
                  likeButton.getBackground().setLevel(0);
                  dislikeButton.getBackground().setLevel(0);
               }
            } else {
               card.setLikeTextAlphaValue(0);
               // Swipes left if the card has reached the swipe threshold.
               if (cardCenterX < cardBounds.centerX() - swipeThreshold / 2.0f) {
                  swipeDirection = 2;
                  card.setDislikeTextAlphaValue(1);
                  dislikeButton.getBackground().setLevel(1);
                  likeButton.getBackground().setLevel(0);
               } else {
                  // Relative offset determines the text alpha values.
                  swipeDirection = 0;
                  dislikeButton.getBackground().setLevel(0);
                  likeButton.getBackground().setLevel(0);
                  card.setDislikeTextAlphaValue(textAlpha);
               }
            }

            break;

         default:
            break;
      } // #switch

      return true;
   } // #onTouch

   /**
    * Resets the construction flag so the new view gets its own layout. The button row stays
    * invisible and the completion view visible until tryToConstructView has placed the cards.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      constructing = false;

      headerText = (TextView) view.findViewById(R.id.artistsHeaderText);
      headerText.setText(FormattedText.of("onboarding.artistsstep.header"));
      subtitleText = (TextView) view.findViewById(R.id.artistsSubtitleText);
      subtitleText.setText(FormattedText.of("onboarding.artistsstep.text"));
      selectedCountText = (TextView) view.findViewById(R.id.selectionTxt);
      selectedCountText.setVisibility(View.INVISIBLE);
      buttonContainer = view.findViewById(R.id.buttons);
      buttonContainer.setVisibility(View.INVISIBLE);
      likeButton = (ImageView) view.findViewById(R.id.likeBtn);
      dislikeButton = (ImageView) view.findViewById(R.id.xBtn);
      doneButton = (TextView) view.findViewById(R.id.done_button);
      doneButton.setText(FormattedText.of("title.done"));
      completionView = view.findViewById(R.id.finished);

      likeButton.setOnClickListener(this);
      dislikeButton.setOnClickListener(this);
      doneButton.setOnClickListener(this);
      completionView.setVisibility(View.VISIBLE);
      dislikeButton.getBackground().setLevel(0);
      likeButton.getBackground().setLevel(0);
      cardContainer = (ViewGroup) view.findViewById(R.id.cardContainer);
   } // #onViewCreated

   /** The host activity, told when the user leaves the artist step or runs out of cards. */
   public interface ArtistStepListener {
      void onFinishRequested();

      void onLeftRequested();
   }

   /** Run when a card animation ends. */
   interface AnimationEndListener {
      void onAnimationEnd();
   }
}

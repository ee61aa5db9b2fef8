/*
 * Keyboard-input helpers for EditText fields. Two input filters are provided: one drops any
 * insertion that contains surrogate characters, and one keeps only digits. Three listener helpers
 * each set an IME action on a field and install a listener that reacts only to that action's id.
 * On a match the listener clears focus, then either calls a ClickListener with the view's context
 * or moves focus to another field. Returning true consumes the action; returning false leaves it
 * to default handling. setOnEditorActionListener keeps a single listener, so a later helper call
 * on the same field replaces an earlier one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class EditTextUtils {

   static final String TAG = EditTextUtils.class.getSimpleName();
   // Rejects any input that contains surrogate characters (type 19, e.g. emoji)
   public static InputFilter blockedCharFilter = new InputFilter() {

      // Returning "" rejects the whole insertion if any one character is a surrogate. Pasting "hi"
      // followed by an emoji drops "hi" too. Returning null accepts the source unchanged.
      public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         for (int i = start; i < end; i++) {
            if (Character.getType(source.charAt(i)) == 19) {
               return "";
            }
         }
         return null;
      }
   };

   public static final class DigitsOnlyFilter implements InputFilter {

      public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         // Spannable input is edited in place so its spans survive.
         if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            // Walks backwards so a deletion never shifts characters not yet checked. For example,
            // "a1b2" becomes "12".
            for (int i = end - 1; i >= start; i--) {
               if (!Character.isDigit(source.charAt(i))) {
                  sourceAsSpannableBuilder.delete(i, i + 1);
               }
            }
            return source;
         }
         // Any other CharSequence gets a new plain String holding only the digits from start to
         // end.
         StringBuilder filteredStringBuilder = new StringBuilder();
         for (int index = start; index < end; index++) {
            char currentChar = source.charAt(index);
            if (Character.isDigit(currentChar)) {
               filteredStringBuilder.append(currentChar);
            }
         }
         return filteredStringBuilder.toString();
      }
   }

   private EditTextUtils() {

   }

   /**
    * Sets IME_ACTION_NEXT and reacts to id 5, which is that action's value. The keyboard stays
    * open because shouldHideKeyboard is false.
    */
   public static void setOnDoneAction(@NonNull final EditText editText, @Nullable final ClickListener clickListener) {
      editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      final boolean shouldHideKeyboard = false;
      editText.setOnEditorActionListener(new OnEditorActionListener() {
         public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            String tag = EditTextUtils.TAG;
            new StringBuilder("input :").append(view).append(" | onEditorAction actionId :").append(actionId);
            DebugLog.logEvent();
            if (actionId != 5) {
               return false;
            }
            view.clearFocus();
            if (shouldHideKeyboard) {
               CommonUtils.hideKeyboard(view.getContext(), view);
            }
            if (clickListener != null) {
               clickListener.onClick(view.getContext());
            }
            return true;
         }
      });
   }

   /**
    * Sets IME_ACTION_DONE and reacts to id 6, its value. The keyboard is hidden before the
    * callback runs.
    */
   public static void setOnSearchAction(@NonNull final EditText editText, @Nullable final ClickListener clickListener) {
      editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
      editText.setOnEditorActionListener(new OnEditorActionListener() {
         public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            String tag = EditTextUtils.TAG;
            new StringBuilder("input :").append(view).append(" | onEditorAction actionId :").append(actionId);
            DebugLog.logEvent();
            if (actionId != 6) {
               return false;
            }
            view.clearFocus();
            CommonUtils.hideKeyboard(view.getContext(), view);
            if (clickListener != null) {
               clickListener.onClick(view.getContext());
            }
            return true;
         }
      });
   }

   /**
    * Moves focus to nextEditText on the Next action (id 5). Focus is cleared from the current
    * field first.
    */
   public static void chainFocus(@NonNull final EditText currentEditText, @NonNull final EditText nextEditText) {
      currentEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      currentEditText.setOnEditorActionListener(new OnEditorActionListener() {
         public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            String tag = EditTextUtils.TAG;
            new StringBuilder("input :").append(view).append(" | onEditorAction actionId :").append(actionId);
            DebugLog.logEvent();
            if (actionId != 5) {
               return false;
            }
            // Clearing focus before requestFocus hands focus straight from one field to the other.
            view.clearFocus();
            nextEditText.requestFocus();
            return true;
         }
      });
   }
}

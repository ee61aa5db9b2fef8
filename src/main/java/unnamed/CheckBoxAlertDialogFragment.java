/*
 * Extends the alert dialog with a check box under the message and reports, for each button press,
 * the button and whether the box was ticked. The fragment registers itself as the parent's
 * listener, so every button press reaches onClick, which forwards to checkListener. The check box
 * is created in onCreateDialog, which therefore has to run before any press.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;

@Deprecated
public final class CheckBoxAlertDialogFragment extends AlertDialogFragment implements DialogInterface.OnClickListener {
 private DialogInterface.OnMultiChoiceClickListener checkListener;
 private CheckBox      checkBox;
 @SuppressLint("ValidFragment")
 private CheckBoxAlertDialogFragment(CharSequence title, CharSequence message,
                                     CharSequence positiveButton, CharSequence negativeButton,
                                     DialogInterface.OnMultiChoiceClickListener checkListener) {
  // Icon code 0 maps to no drawable id, the dialog cannot be cancelled, there is no neutral button
  // and the reason is -1.
  super(0, false, title, message, positiveButton, negativeButton, null, -1);
  super.listener = this;
  this.checkListener = checkListener;
 }
 
 public CheckBoxAlertDialogFragment() {
 }
 
 public static CheckBoxAlertDialogFragment create(CharSequence title, CharSequence message,
                                                  CharSequence positiveButton, CharSequence negativeButton,
                                                  DialogInterface.OnMultiChoiceClickListener checkListener) {
  CheckBoxAlertDialogFragment fragment = new CheckBoxAlertDialogFragment(title, message,
                                                                         positiveButton,
                                                                         negativeButton,
                                                                         checkListener);
  fragment.checkListener = checkListener;
  return fragment;
 }
 
 @Override
 public final void onClick(DialogInterface dialogInterface, int i) {
  if (checkListener != null) {
   // The int is the button index from the dialog, and the box's state is read at the moment of the
   // press rather than when it was toggled.
   checkListener.onClick(dialogInterface, i, checkBox.isChecked());
  }
 }
 
 @Override
 public final Dialog onCreateDialog(Bundle savedInstanceState) {
  ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), 16973939);
  // The parent builds the dialog first; the check box then becomes its custom view, starting
  // unticked with a text looked up by key.
  AlertDialog ad = (AlertDialog)super.onCreateDialog(savedInstanceState);
  checkBox = new CheckBox(ctw);
  checkBox.setChecked(false);
  checkBox.setText(FormattedText.of("message.option.nevershowagain"));
  ad.setView(checkBox);
  return ad;
 }
}

/*
 * Shows queued popup dialogs one at a time and finishes once the queue is empty. onStart acts only
 * when the intent carries the showdialog extra: it skips pending dialogs, shows the next one with
 * a dismiss wrapper, and sets the tracker's popup flag. On dismiss the activity clears its state,
 * finishes, and relaunches itself with showdialog, so the next dialog is shown by a fresh onStart.
 * While resumed it listens for PlayerTrackEvent, and type 4 either clears the queue or closes a
 * dialog whose code is 42.
 */
package com.garlemex.android.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppServices;
import unnamed.BaseActivity;
import unnamed.DebugLog;
import unnamed.Dialogs;
import unnamed.PendingDialog;
import unnamed.PlayerTrackEvent;
import unnamed.PopupDialog;

public class DialogActivity extends BaseActivity implements OnDismissListener {
   private PopupDialog currentDialog;
   /**
    * Stays true from the moment a dialog is picked until onDismiss, so repeated calls do nothing
    * meanwhile.
    */
   private boolean isShowingPopup = false;
   /**
    * Never reset in this class, so after a configuration change later onStart calls on this
    * instance show no dialog.
    */
   private boolean configurationChanged = false;

   private void showNextDialog() {
      new StringBuilder("showNextDialog mIsShowingPopup :").append(this.isShowingPopup);
      DebugLog.log();
      if(!this.isShowingPopup) {
         this.isShowingPopup = true;

         PopupDialog dialog;
         // Skip dialogs that are still pending
         for(dialog = Dialogs.next(); dialog instanceof PendingDialog && ((PendingDialog)dialog).state.pending; dialog = Dialogs.next()) {
            ;
         }

         new StringBuilder("showNextDialog dialog :").append(dialog);
         DebugLog.log();
         // The loop ends on null or on the first non-pending dialog, so an empty queue, or one
         // holding only pending dialogs, finishes the activity with isShowingPopup still true.
         if(dialog == null) {
            this.finish();
         } else {
            AppServices.getServiceContainer().tracker.setPopupShowing(true);
            // The dialog's previous listener is passed into the wrapper together with this
            // activity.
            dialog.dismissListener = new PopupDialog.DismissWrapper(this, dialog.dismissListener);
            dialog.show(this.getSupportFragmentManager(), "TAG TODO");
            this.currentDialog = dialog;
         }
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.configurationChanged = true;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      new StringBuilder("onCreate : ").append(this);
      DebugLog.log();
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      // The tracker flag is reset only when this instance had taken the showing state.
      if(this.isShowingPopup) {
         AppServices.getServiceContainer().tracker.setPopupShowing(false);
      }
      super.onDestroy();
   }

   public void onDismiss(DialogInterface dialogInterface) {
      new StringBuilder("onDismiss :").append(dialogInterface);
      DebugLog.log();
      // State and tracker are reset before finishing, so the relaunched instance starts without a
      // popup marked showing.
      this.isShowingPopup = false;
      AppServices.getServiceContainer().tracker.setPopupShowing(false);
      this.currentDialog = null;
      this.finish();
      Intent intent = new Intent(this, DialogActivity.class);
      // The showdialog extra makes the next onStart pick the following dialog, and
      // REORDER_TO_FRONT lets an existing instance in the task be brought forward instead of a new
      // one being stacked.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      intent.putExtra("showdialog", true);
      this.startActivity(intent);
      // Zero for both animations makes the finish and relaunch switch without a visible
      // transition.
      this.overridePendingTransition(0, 0);
   }

   @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(PlayerTrackEvent event) {
      switch(event.type) {
         case 4:
            // With no dialog on screen the whole queue is cleared; otherwise only a dialog with
            // code 42 is dismissed, and any other is left alone.
            if(this.currentDialog == null) {
               Dialogs.clear();
            } else if(this.currentDialog.code == 42) {
               this.currentDialog.dismiss();
            }
         default:
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      new StringBuilder("onNewIntent : ").append(this);
      DebugLog.log();
      super.onNewIntent(intent);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // The isRegistered checks pair onPause with onResume, so the bus never holds this instance
      // twice.
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      if(!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   @Override
   protected void onStart() {
      new StringBuilder("onStart : ").append(this);
      DebugLog.log();
      Analytics.tagScreen("/modal");
      super.onStart();
      Intent intent = this.getIntent();
      if(!this.configurationChanged && intent.getBooleanExtra("showdialog", false)) {
         // The extra is removed so that a later onStart with the same intent does not show a
         // dialog again.
         intent.removeExtra("showdialog");
         if(!Dialogs.hasDialogs()) {
            this.finish();
         } else {
            this.showNextDialog();
         }
      }
   }
}

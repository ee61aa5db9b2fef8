/*
 * Holds the user on a loading screen while a forced login refresh runs on the background
 * scheduler. Each onStart starts the refresh, and a success callback then opens a deep link and
 * finishes the activity. A failure swaps the loading view for offline texts and a retry button
 * that runs the same request again. A sticky RelogEvent, delivered on the main thread once the
 * activity registers in onStart, supplies images whose first entry is drawn behind the screen.
 */
package com.garlemex.android.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppServices;
import unnamed.BackgroundTask;
import unnamed.DeepLink;
import unnamed.DeepLinkFactory;
import unnamed.FormattedText;
import unnamed.LoginManager;
import unnamed.CoverImage;
import unnamed.CoverModelLoader;
import unnamed.DeepLinkNavigator;
import unnamed.RelogEvent;
import unnamed.SchedulerRegistry;
import unnamed.SessionManager2;
import unnamed.TaskBody;
import unnamed.TaskBuilder;
import unnamed.TaskFactory;

public class BlockingRelogActivity extends AppCompatActivity {
   /**
    * The retry content and the loading view are shown alternately: startRelogRequest shows loading
    * and showRetryView shows content.
    */
   private View contentView;
   private View loadingView;
   /**
    * Only the latest request is kept, because each start overwrites it, so onStop can flag only
    * the most recent task.
    */
   private BackgroundTask relogRequest;
   /**
    * Both callbacks are built once per activity and attached to every request, so retries report
    * through the same objects.
    */
   private final BackgroundTask.SuccessCallback responseListener = new OpenDeepLinkOnSuccess(this);
   private final BackgroundTask.ErrorCallback errorListener = new ShowRetryOnError(this);
   private long startTime;
   private TextView headerText;
   private TextView subtitleText;
   private TextView titleText;
   private TextView messageText;

   private Button retryButton;
   private ImageView backgroundImage;

   /**
    * Runs on each onStart and each retry tap, hiding the retry content before the request begins
    * so a failed attempt's content never shows during loading.
    */
   private void startRelogRequest() {
      this.startTime = SystemClock.elapsedRealtime();
      this.contentView.setVisibility(View.GONE);
      this.loadingView.setVisibility(View.VISIBLE);
      TaskBuilder taskBuilder = TaskFactory.createValueBuilder(this).setTaskBody(new RefreshAuthTask(this));
      BackgroundTask.SuccessCallback onSuccess = this.responseListener;
      // The callbacks are written into the builder before start is called, so they are in place
      // when the task begins.
      taskBuilder.builder.successCallback = onSuccess;
      BackgroundTask.ErrorCallback onError = this.errorListener;
      taskBuilder.builder.errorCallback = onError;
      this.relogRequest = taskBuilder.start(SchedulerRegistry.getBackgroundScheduler());
   }

   // Shows the first image of the list as background
   private void loadBackground(List images) {
      if(images != null && !images.isEmpty()) {
         CoverModelLoader loader = new CoverModelLoader(this);
         // Only the first entry's id is reused; the cast assumes the list holds CoverImage items,
         // and any other first element throws ClassCastException.
         CoverImage request = new CoverImage(((CoverImage)images.get(0)).id, 5);
         // Glide fetches through the custom loader as an InputStream and decodes it to a Bitmap
         // for backgroundImage, which onCreate has already looked up before the event arrives.
         Glide.with(this).using(loader, InputStream.class).load(request).as(Bitmap.class).into(this.backgroundImage);
      }
   }

   private void openDeepLinkAndFinish() {
      DeepLink deepLink = DeepLinkFactory.forType(3).resolve(AppServices.getServiceContainer(), SessionManager2.createSession());
      // Navigation is started first, and finish then takes this blocking screen off the back
      // stack.
      DeepLinkNavigator.Builder.from(this).withDeepLink(deepLink).navigate();
      this.finish();
   }

   private void showRetryView() {
      this.contentView.setVisibility(View.VISIBLE);
      this.loadingView.setVisibility(View.GONE);
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(2130968627);
      this.loadingView = this.findViewById(2131755496);
      this.headerText = (TextView)this.findViewById(2131755497);
      this.subtitleText = (TextView)this.findViewById(2131755498);
      // The loading view's texts come from the license info, which is read separately for each
      // field.
      this.headerText.setText(SessionManager2.getLicenseInfo().title);
      this.subtitleText.setText(SessionManager2.getLicenseInfo().message);
      this.contentView = this.findViewById(2131755499);
      this.titleText = (TextView)this.findViewById(2131755500);
      this.messageText = (TextView)this.findViewById(2131755501);
      this.retryButton = (Button)this.findViewById(2131755502);
      this.titleText.setText(FormattedText.of("MS-RootFrame-OfflineTitle.Text"));
      this.messageText.setText(FormattedText.of("message.error.network.nonetwork"));
      this.retryButton.setText(FormattedText.of("action.retry"));
      this.retryButton.setOnClickListener(new RetryClickListener(this));
      this.backgroundImage = (ImageView)this.findViewById(2131755460);
   }

   @Subscribe(
           sticky = true,
           threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(RelogEvent event) {
      // The image list is handed to a task started on the main scheduler rather than loaded
      // directly in this handler.
      TaskBody task = new RelogEventTask(event.payload);
      TaskFactory.createValueBuilder(this).setTaskBody(task).start(SchedulerRegistry.getMainScheduler());
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Registering here is paired with unregistering in onStop, so the bus never holds two
      // registrations of this instance.
      EventBus.getDefault().register(this);
      this.startRelogRequest();
   }

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      if(this.relogRequest != null) {
         // Only a flag is set on the task, and the reference is kept, so a later retry simply
         // replaces it.
         this.relogRequest.cancelled = true;
      }

      super.onStop();
   }

   /** Retry: sends the relog request again. */
   static final class RetryClickListener implements View.OnClickListener {
      private final BlockingRelogActivity activity;

      RetryClickListener(BlockingRelogActivity activity) {
         this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
         activity.startRelogRequest();
      }
   }

   /** The relog itself, on the background scheduler: a forced login refresh; any result but a login fails. */
   static final class RefreshAuthTask implements TaskBody<BlockingRelogActivity> {
      /**
       * The argument is unused, because run receives the activity itself.
       */
      RefreshAuthTask(BlockingRelogActivity activity) {
      }

      @Override
      public final void run(BlockingRelogActivity activity) {
         byte status = LoginManager.refreshAuth();
         // As on the login page, only 3 (logged in) and 7 (logged in, offline) count as success.
         if (status != 3 && status != 7) {
            // For example, status 5 ends run with "relog failed, status 5", while statuses 3 and 7
            // return normally.
            throw new IllegalStateException("relog failed, status " + status);
         }
      }
   }

   static final class OpenDeepLinkOnSuccess implements BackgroundTask.SuccessCallback {
      private final BlockingRelogActivity activity;

      OpenDeepLinkOnSuccess(BlockingRelogActivity activity) {
         this.activity = activity;
      }

      @Override
      public final void onSuccess(BackgroundTask task) {
         activity.openDeepLinkAndFinish();
      }
   }

   static final class ShowRetryOnError implements BackgroundTask.ErrorCallback {
      private final BlockingRelogActivity activity;

      ShowRetryOnError(BlockingRelogActivity activity) {
         this.activity = activity;
      }

      @Override
      public final void onError(Exception exception) {
         activity.showRetryView();
      }
   }

   /** Shows the event's first image behind the screen, on the main scheduler. */
   static final class RelogEventTask implements TaskBody<BlockingRelogActivity> {
      private final List images;

      RelogEventTask(List images) {
         this.images = images;
      }

      @Override
      public final void run(BlockingRelogActivity activity) {
         activity.loadBackground(images);
      }
   }
}

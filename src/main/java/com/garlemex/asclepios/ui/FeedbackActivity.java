package com.garlemex.asclepios.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The feedback screen opened by a screenshot trigger (see unnamed.ScreenshotController): hands the
 * screenshot (the intent's data) and the app information of the extras "app_version", "user_id"
 * and "info" to an app the user picks to send them, then closes.
 */
public final class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri screenshot = intent.getData();
        final String text = "App version: " + intent.getStringExtra("app_version")
                + "\nUser: " + intent.getStringExtra("user_id")
                + "\n" + intent.getStringExtra("info");
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(screenshot != null ? "image/jpeg" : "text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (screenshot != null) {
            send.putExtra(Intent.EXTRA_STREAM, screenshot);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivity(Intent.createChooser(send, "Feedback"));
        } catch (ActivityNotFoundException e) {
            // No app can send it: nothing to hand the feedback to.
        } catch (RuntimeException e) {
            // A file link may not leave the app on recent systems: the text is sent alone.
            send.removeExtra(Intent.EXTRA_STREAM);
            send.setType("text/plain");
            try {
                startActivity(Intent.createChooser(send, "Feedback"));
            } catch (ActivityNotFoundException e2) {
                // No app can send it.
            }
        }
        finish();
    }
}

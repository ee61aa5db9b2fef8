package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app-update screen (see StoreRouter.showAppUpdateScreen and UpdateScreenRequest): tells that
 * a new version exists and opens the page of the app in its store. A forced update ("force_update") can't
 * be left with back; the release notes ("release_note_url") open when given.
 */
public final class AppUpdateActivity extends Activity {
    private boolean forceUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceUpdate = getIntent().getBooleanExtra("force_update", false);
        final String releaseNoteUrl = getIntent().getStringExtra("release_note_url");

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        final TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(forceUpdate ? R.string.app_update_forced_message : R.string.app_update_message);
        layout.addView(message);
        final Button update = new Button(this);
        update.setText(R.string.app_update_button);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store of this build, else the first installed one, else the web page.
                final Intent store = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(StoreRouter.getStore(AppUpdateActivity.this).getStoreUrl()));
                try {
                    startActivity(store);
                } catch (ActivityNotFoundException e) {
                    DebugLog.logWarning();
                }
            }
        });
        layout.addView(update);
        if (!TextUtils.isEmpty(releaseNoteUrl)) {
            final Button notes = new Button(this);
            notes.setText(R.string.app_update_release_notes);
            notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppStartup.openUrl(releaseNoteUrl, true);
                }
            });
            layout.addView(notes);
        }
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        // A forced update leaves no way back into the app.
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }
}

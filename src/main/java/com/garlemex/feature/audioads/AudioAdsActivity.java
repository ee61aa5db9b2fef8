/*
 * Builds its layout in code from the AudioAd that createIntent passes as a Parcelable extra: a
 * cover filling the free height above a centred title. The close timer is a single Runnable,
 * posted on the main looper in onCreate and removed in onDestroy.
 */
package com.garlemex.feature.audioads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlemex.core.data.model.ads.AudioAd;

import unnamed.AdUtils;

/**
 * The screen of an audio ad while its audio plays between two tracks: cover and title. A tap
 * opens the ad's link; the screen closes itself when the ad's duration is over.
 */
public class AudioAdsActivity extends AppCompatActivity {
    /**
     * createIntent and onCreate both use this key.
     */
    private static final String EXTRA_AUDIO_AD = "audio_ad";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that onDestroy can remove this exact callback from the handler.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public final void run() {
            finish();
        }
    };

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull AudioAd ad) {
        return new Intent(context, AudioAdsActivity.class).putExtra(EXTRA_AUDIO_AD, ad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AudioAd ad = getIntent().getParcelableExtra(EXTRA_AUDIO_AD);
        // Started without an ad: the screen closes at once and builds nothing.
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView cover = new ImageView(this);
        // Height 0 with weight 1 means the cover takes whatever height the title leaves.
        root.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(ad.getTitle());
        root.addView(title);
        setContentView(root);
        if (ad.getCoverUrl() != null) {
            Glide.with(this).load(ad.getCoverUrl()).into(cover);
        }
        // The deep link is preferred over the web redirect.
        final String link = !TextUtils.isEmpty(ad.getDeeplinkUrl()) ? ad.getDeeplinkUrl() : ad.getRedirectUrl();
        // When neither link is set, no listener is added and taps do nothing.
        if (!TextUtils.isEmpty(link)) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AdUtils.openDeepLink(AudioAdsActivity.this, link);
                }
            });
        }
        if (ad.getDuration() > 0) {
            // Duration is in seconds: 30 gives 30000 ms. The long factor keeps large values from
            // overflowing int. A duration of zero or less sets no timer, so the screen stays until
            // the user leaves it.
            handler.postDelayed(finishTask, ad.getDuration() * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending timer would still call finish after the screen is gone.
        handler.removeCallbacks(finishTask);
        super.onDestroy();
    }
}

package com.garlemex.android.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vungle.publisher.VunglePub;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.FormattedText;
import unnamed.SessionManager2;
import unnamed.VungleAds;

/**
 * Offered when the radio skip limit is reached and a rewarded video can play: watching it to the
 * end resets the skip limit (VungleAds grants the reward). The user may also decline.
 */
public class RewardedOfferActivity extends BaseActivity {

    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(FormattedText.of("message.radio.limitation",
                SessionManager2.getNetworkStatus().getRadioSkipLimit(), ""));
        Button watch = new Button(this);
        watch.setText(FormattedText.of("action.watch.video"));
        watch.setOnClickListener(v -> playRewardedAd());
        Button decline = new Button(this);
        decline.setText(FormattedText.of("action.cancel"));
        decline.setOnClickListener(v -> {
            VungleAds.logAction("offer_declined");
            finish();
        });
        root.addView(message);
        root.addView(watch);
        root.addView(decline);
        setContentView(root);
        VungleAds.logAction("offer_displayed");
    }

    private void playRewardedAd() {
        VungleAds rewarded = AdManager.getInstance().rewardedAdManager;
        VunglePub vunglePub = rewarded.vunglePub;
        if (rewarded.isAdPlayable() && vunglePub != null) {
            VungleAds.logAction("offer_accepted");
            vunglePub.playAd();
        }
        finish();
    }
}

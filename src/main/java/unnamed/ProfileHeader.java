/*
 * Builds the hero header for a user profile: avatar, name, follower and following counters, and,
 * for the current user, a settings button, either a switch-profile or a subscribe button, a
 * partner badge and an admin button behind a labs flag. bindConfiguration must run before
 * initViews: it finds every child view, keeps the listener from the views and builds the avatar
 * transformation that initViews hands to Glide. The two counts are package fields that start at -1
 * and are set from outside; onClick turns clicks into deep links, the offer dialog or listener
 * calls. The username view fades out as the header shows and fades back in as it hides.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.core.data.model.policy.LicenceParser;

import java.text.NumberFormat;

public class ProfileHeader extends HeroHeader<ProfileHeaderViews> implements View.OnClickListener {
    private static final String TAG = ProfileHeader.class.getSimpleName();
    @NonNull
    private final UserProfileModel album;
    /**
     * Chooses between the own-profile controls and the private-profile notice in initViews, and
     * makes isAvailable return false.
     */
    private final boolean isCurrentUser;
    /**
     * Set from the views in bindConfiguration; switch-profile and settings clicks call it
     * directly, so binding must come before those clicks.
     */
    private Listener listener;
    private ImageView avatarView;
    private TextView usernameView;
    private ImageView badgeView;
    private TextView nameView;
    private TextView switchProfileView;
    private TextView subscribeView;
    private TextView descriptionView;
    private LinearLayout followersLayout;
    private TextView followersCountView;
    private TextView followersLabelView;
    private LinearLayout followingLayout;
    private TextView followingCountView;
    private TextView followingLabelView;
    private ImageButton adminButton;

    /*package*/ int followersCount = -1;
    /*package*/ int followingCount = -1;
    /**
     * Built in bindConfiguration and used only for the avatar load in initViews.
     */
    private BitmapTransformation coverTransform;
    private TextView settingsView;

    public ProfileHeader(@NonNull Context context, int config, @NonNull UserProfileModel album, boolean isCurrentUser) {
        super(context, config, FormattedText.of("action.flow.start.uppercase"));
        this.album = album;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    protected final void animateShow(long duration) {
        super.animateShow(duration);
        ViewCompat.animate(this.usernameView).cancel();
        this.usernameView.setTranslationY(0f);
        ViewCompat.animate(this.usernameView).withLayer().alpha(0f)
            .translationYBy(this.translationDistance)
            .setInterpolator(this.hideInterpolator)
            .setDuration(duration);
    }

    @Override
    protected final void initViews(@NonNull Context context) {
        ImageView coverView = this.coverView;
        // Both buttons start hidden on every call. The branches below show at most one of them,
        // because the subscribe branch hides the switch button again.
        subscribeView.setVisibility(View.GONE);
        switchProfileView.setVisibility(View.GONE);
        // Without a cover view, nothing below runs: no avatar, texts, counters or buttons are set,
        // and the two buttons stay hidden.
        if (coverView == null) {
            DebugLog.logMissingView();
            return;
        }
        // The profile model is loaded into the avatar view, not the cover view, with the
        // transformation built in bindConfiguration and fixed placeholder and error drawables.
        Glide.with(context).load(album)
                .transform(coverTransform)
                .placeholder(2130838143)
                .error(2130838153)
                .into(this.avatarView);
        if (this.isCurrentUser) {
            settingsView.setVisibility(View.VISIBLE);
            settingsView.setOnClickListener(this);
            // current user
            String displayName = SessionManager2.getDeviceInfo().displayName;
            // A null or empty display name leaves the username view as the layout has it.
            if (!TextUtils.isEmpty(displayName)) {
                this.usernameView.setVisibility(View.VISIBLE);
                this.usernameView.setText(displayName);
            }
            // Switch profile is offered only while the child-account manager is enabled.
            if (AppServices.getServiceContainer().childAccountManager.isEnabled()) {
                switchProfileView.setText(FormattedText.of("action.profile.switch.uppercase"));
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this.switchProfileView, 2130837937, 0, 0, 0);
                switchProfileView.setVisibility(View.VISIBLE);
                switchProfileView.setOnClickListener(this);
            }
            // With ads on and at least one of an offer or a licence option present, subscribe
            // replaces switch profile. The label uses the subscribe key when planId is non-null
            // and the change-plan key when it is null.
            if (SessionManager2.getNetworkStatus().ads) {
                OfferInfo offer2 = SessionManager2.getOfferInfo();
                LicenceParser.LicenceOption licence = SessionManager2.getNetworkStatus().getLicenceOption();
                if (offer2 != null || licence != null) {
                    subscribeView.setVisibility(View.VISIBLE);
                    switchProfileView.setVisibility(View.GONE);
                    this.subscribeView.setOnClickListener(this);
                    this.subscribeView.setText(SessionManager2.getDeviceInfo().planId != null ? FormattedText.of("action.subcribe.uppercase") : FormattedText.of("action.changeplan.uppercase"));
                }
            }
            final String partnerIconURL = DisplayConfig.getBadgeUrl();
            // The badge appears only when a badge URL is configured.
            if (!TextUtils.isEmpty(partnerIconURL)) {
                this.badgeView.setVisibility(View.VISIBLE);
                Glide.with(context).load(partnerIconURL).into(this.badgeView);
            }
        } else if (this.album.isFavorite()) {
            // private
            this.descriptionView.setText(FormattedText.of("profile.social.private"));
            // Reached only for another user whose model reports isFavorite(); the private-profile
            // text is shown in the description view.
            this.descriptionView.setVisibility(View.VISIBLE);
        }
        this.subtitleView.setVisibility(View.GONE);
        // The same getReleaseDate() value fills both titleView and the name label in the numbers
        // block.
        this.titleView.setText(this.album.getReleaseDate());
        this.nameView.setText(this.album.getReleaseDate());
        if (this.followersCount >= 0) {
            followersLayout.setOnClickListener(this);
            // Formatted for the user's locale, e.g. 1234 becomes "1,234" in an English locale and
            // "1.234" in a German one.
            String numberFormat = NumberFormat.getInstance(
                CurrentLanguageHolder.getUser().locale).format(this.followersCount);
            followersCountView.setText(numberFormat);
            // The plural key is used only above 1, so both 0 and 1 take the singular key.
            if (this.followersCount > 1) {
                followersLabelView.setText(FormattedText.of("social.counters.followers"));
            } else {
                followersLabelView.setText(FormattedText.of("social.counters.follower"));
            }
        }
        if (this.followingCount >= 0) {
            followingLayout.setOnClickListener(this);
            String numberFormat2 = NumberFormat.getInstance(
                CurrentLanguageHolder.getUser().locale).format(this.followingCount);
            followingCountView.setText(numberFormat2);
            // Same singular rule as followers: 0 and 1 use the single key.
            if (this.followingCount > 1) {
                followingLabelView.setText(FormattedText.of("social.counters.following.plural"));
            } else {
                followingLabelView.setText(FormattedText.of("social.counters.following.single"));
            }
        }
        // The admin button needs the current user, the MOD licence feature and the SHOW_FLAG labs
        // flag. The labs component is built anew on each call just to read that flag.
        if (this.isCurrentUser && SessionManager2.getNetworkStatus().hasFeature(Licence.Feature.MOD)) {
            final LabsManager manager = DaggerLabsComponent.builder()
                    .labsModule(new LabsModule(context))
                    .appComponent(BaseApplication.getApplicationComponent(context))
                    .build()
                    .getLabsManager();
            if (manager.isEnabled(LabsFeature.SHOW_FLAG)) {
                adminButton.setVisibility(View.VISIBLE);
                adminButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View ignore) {
                        // Starts a social mix channel built from the session token and tagged with
                        // the profile analytics key.
                        SocialMixChannel channel =
                            new SocialMixChannel(
                                SessionManager2.getSessionToken(),
                                AnalyticsKey.profile);
                        PlayerManager.getInstance().startChannel(channel);
                    }
                });
            }
        }
    }

    @Override
    public final void bindConfiguration(@NonNull ProfileHeaderViews views) {
        // The parent binds first, so the base views that initViews uses are in place.
        super.bindConfiguration(views);
        this.listener = views.listener;
        // Most views live in the container's numbers block; username, badge and settings come from
        // the separate header view.
        View empty = views.container.findViewById(R.id.bezel_playlist_numbers);
        this.nameView = empty.findViewById(R.id.bezel_playlist_numbers_tracks);
        this.descriptionView = empty.findViewById(2131755512);
        this.followersLayout = empty.findViewById(R.id.profile_media_followers);
        this.followersCountView = empty.findViewById(R.id.profile_media_followers_count);
        this.followersLabelView = empty.findViewById(R.id.profile_media_followers_label);
        this.followingLayout = empty.findViewById(R.id.profile_media_following);
        this.followingCountView = empty.findViewById(R.id.profile_media_following_count);
        this.followingLabelView = empty.findViewById(R.id.profile_media_following_label);
        this.adminButton = empty.findViewById(R.id.profile_media_mod);
        this.switchProfileView = empty.findViewById(R.id.profile_switch);
        this.subscribeView = empty.findViewById(R.id.profile_header_subscribe);
        this.avatarView = empty.findViewById(R.id.bez_profile_avatar);
        this.usernameView = views.headerView.findViewById(R.id.bez_profile_username);
        this.badgeView = views.headerView.findViewById(R.id.badgeimage);
        this.settingsView = views.headerView.findViewById(R.id.profile_settings);
        settingsView.setText(FormattedText.of("settings.v2.title.uppercase"));
        // The transformation needs a Context, taken from the avatar view, so avatarView must be
        // found before this line.
        final Context context = this.avatarView.getContext();
        final Resources resources = context.getResources();
        this.coverTransform = CoverTransformation.create(context,
                resources.getDimensionPixelSize(2131427804),
                resources.getDimensionPixelSize(2131427705),
                ContextCompat.getColor(context, 2131558607),
                CropStrategy.DEFAULT);
    }

    @Override
    protected final void animateHide(long duration) {
        // Mirror of animateShow: as the header hides, the username starts translationDistance
        // lower and slides back up to rest while fading in.
        super.animateHide(duration);
        ViewCompat.animate(this.usernameView).cancel();
        this.usernameView.setTranslationY(translationDistance);
        ViewCompat.animate(this.usernameView).withLayer().alpha(1f)
            .translationYBy(-this.translationDistance)
            .setInterpolator(this.showInterpolator)
            .setDuration(duration);
    }

    @Override
    public final boolean isAvailable() {
        // Offered only for another user's profile whose model does not report isFavorite(); the
        // own profile never qualifies.
        return !this.album.isFavorite() && !this.isCurrentUser;
    }

    /**
     * Unknown ids are ignored. Switch and settings clicks call the listener taken from the views
     * in bindConfiguration.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Followers and following each build a profile deep link from getTitle() with the
            // matching section, and navigate from the clicked view's context.
            case R.id.profile_media_followers:
                DeepLink followers = new ProfileDeepLink.Builder(
                        this.album.getTitle())
                        .setSection("followers")
                        .build();
                DeepLinkNavigator.Builder.from(view.getContext()).withDeepLink(followers).navigate();
                break;
            case R.id.profile_media_following:
                DeepLink following = new ProfileDeepLink.Builder(
                        this.album.getTitle())
                        .setSection("following")
                        .build();
                DeepLinkNavigator.Builder.from(view.getContext()).withDeepLink(following).navigate();
                break;
            case R.id.profile_header_subscribe:
                // Opens the offer dialog with the trigger for a subscribe request from the
                // my-music menu.
                AppStartup.showOfferDialog(view.getContext(), OfferTrigger.WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU);
                break;
            case R.id.profile_switch:
                this.listener.onSwitchProfileClicked();
                break;
            case R.id.profile_settings:
                this.listener.onSettingsClicked();
                break;
        }
    }

    /**
     * Supplied through ProfileHeaderViews; onClick calls it for the switch-profile and settings
     * buttons.
     */
    public interface Listener {
        void onSwitchProfileClicked();

        void onSettingsClicked();
    }
}

package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.feature.home.TabBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A user's profile page (the logged user's own on the profile tab): the user's name, fan count and
 * description, loaded from the profile manager when first shown, with links to the user's
 * followers and followings. The options' section, when given, is opened at once.
 */
public final class ProfileFragment extends BaseFragment implements TabBarActivity.TabBarAware, View.OnClickListener {

    @NonNull
    private final String userId;
    @NonNull
    private final ProfileOptions options;
    @Nullable
    private TextView headerView;
    @Nullable
    private Button followersButton;
    @Nullable
    private Button followingButton;
    @Nullable
    private Disposable loading;

    /**
     * @param session     the logged user's session
     * @param userId      the user to show; null shows the logged user
     * @param options     how the page opens
     * @param permissions the session's rights (not read by the page)
     */
    public ProfileFragment(@NonNull UserLogged session, @Nullable String userId, @NonNull ProfileOptions options,
                           @NonNull PlaybackPermissions permissions) {
        this.userId = TextUtils.isEmpty(userId) ? session.userId : userId;
        this.options = options;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = com.garlemex.utils.ViewUtils.dpToPx(inflater.getContext(), 16);
        root.setPadding(padding, padding, padding, padding);
        // Opened by a link, the page lies over the tabs: it hides them and takes their taps.
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        headerView = new TextView(inflater.getContext());
        root.addView(headerView);
        followersButton = new Button(inflater.getContext());
        followersButton.setText(FormattedText.of("title.followers"));
        followersButton.setOnClickListener(this);
        root.addView(followersButton);
        followingButton = new Button(inflater.getContext());
        followingButton.setText(FormattedText.of("title.followings"));
        followingButton.setOnClickListener(this);
        root.addView(followingButton);
        return root;
    }

    @Override
    protected void onFirstShow() {
        load();
        if (!TextUtils.isEmpty(options.section)) {
            openSection(options.section);
        }
    }

    @Override
    public void onDestroyView() {
        ViewRxUtils.dispose(loading);
        headerView = null;
        followersButton = null;
        followingButton = null;
        super.onDestroyView();
    }

    @Override
    protected String getTrackingPath() {
        return "profile";
    }

    private void load() {
        ViewRxUtils.dispose(loading);
        loading = AppServices.getServiceContainer().queueManager.fetchUserPage(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumModel>() {
                    @Override
                    public void accept(AlbumModel user) {
                        if (headerView == null) {
                            return;
                        }
                        // The user model gives the name as its release date, the id as its title
                        // and the followers count as its track count, as the profile requests read them.
                        StringBuilder text = new StringBuilder();
                        text.append(TextUtils.isEmpty(user.getReleaseDate()) ? user.getTitle() : user.getReleaseDate());
                        text.append('\n').append(FormattedText.of("title.fans")).append(": ").append(user.getNbTracks());
                        if (!TextUtils.isEmpty(user.getDescription())) {
                            text.append('\n').append(user.getDescription());
                        }
                        headerView.setText(text);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ErrorReporter.logException(error);
                        if (headerView != null) {
                            headerView.setText(FormattedText.of("message.error.network"));
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        openSection(view == followersButton ? "followers" : "following");
    }

    /** Opens a section of this profile ("followers", "following" ...) through its link. */
    private void openSection(@NonNull String section) {
        DeepLinkNavigator.Builder.from(getActivity())
                .withDeepLink(new ProfileDeepLink.Builder(userId).setSection(section).build())
                .navigate();
    }
}

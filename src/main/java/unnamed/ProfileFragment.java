package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.HeroHeaderContainer;
import com.garlemex.feature.home.TabBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A user's profile page (the logged user's own on the profile tab): its {@link ProfileHeader}
 * (picture, name, followers and followings counters, whose taps open those lists) kept in step by a
 * {@link ProfileHeaderController}, loaded from the profile manager when first shown. Opened on a
 * section ("followers", "following"), the page lists those users under the header
 * ({@link ContentListAdapter}); a tap on one opens that user's profile.
 */
public final class ProfileFragment extends BaseFragment implements TabBarActivity.TabBarAware, CoverClickListener, ItemCallbacks, Pager {

    @NonNull
    private final String userId;
    private final boolean isCurrentUser;
    @NonNull
    private final ProfileOptions options;
    /** The header's state; the page's own rows (none yet) would come in its sections. */
    @NonNull
    private final ProfileHolder holder = new ProfileHolder() {
    };
    @Nullable
    private ContentListAdapter users;
    /** The page's header, held here: its handler holds it weakly until it has filled its views. */
    @Nullable
    private ProfileHeader header;
    @Nullable
    private View view;
    @Nullable
    private Disposable loading;
    /** Receives the section's users from the profile manager. */
    private final BaseProfileListener usersListener = new BaseProfileListener() {
        @Override
        public void onItems(String id, PositionedList<UserProfileModel> items) {
            showUsers(id, items);
        }

        @Override
        public void onAlbums(String id, PositionedList<UserProfileModel> items) {
            showUsers(id, items);
        }
    };

    /**
     * @param session     the logged user's session
     * @param userId      the user to show; null shows the logged user
     * @param options     how the page opens
     * @param permissions the session's rights (not read by the page)
     */
    public ProfileFragment(@NonNull UserLogged session, @Nullable String userId, @NonNull ProfileOptions options,
                           @NonNull PlaybackPermissions permissions) {
        this.userId = TextUtils.isEmpty(userId) ? session.userId : userId;
        this.isCurrentUser = TextUtils.equals(session.userId, this.userId);
        this.options = options;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_page, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.hero_page_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if ("followers".equals(options.section) || "following".equals(options.section)) {
            users = new ContentListAdapter(this, this, this, new EmptyStateBinder(EmptyState.of("nodata.items", 0)), 1);
            users.setMode(4);
            list.setAdapter(users);
        } else {
            list.setAdapter(holder);
        }
        return view;
    }

    @Override
    protected void onFirstShow() {
        load();
        if (users != null) {
            final QueueManager profiles = AppServices.getServiceContainer().queueManager;
            profiles.addListener(usersListener);
            // 64: the user's followers, 32: the users it follows.
            profiles.loadData(userId, "followers".equals(options.section) ? 64 : 32);
        }
    }

    @Override
    public void onDestroyView() {
        ViewRxUtils.dispose(loading);
        AppServices.getServiceContainer().queueManager.removeListener(usersListener);
        view = null;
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
                .subscribe(new Consumer<UserProfileModel>() {
                    @Override
                    public void accept(UserProfileModel user) {
                        if (view == null) {
                            return;
                        }
                        header = new ProfileHeader(activity, 4, user, isCurrentUser);
                        header.bindConfiguration(new ProfileHeaderViews(view.findViewById(R.id.hero_page_toolbar),
                                (HeroHeaderContainer) view.findViewById(R.id.hero_page_header), new LoadingIndicator.NoOpLoadingIndicator(),
                                view.findViewById(R.id.hero_page_toolbar), new ProfileHeader.Listener() {
                                    @Override
                                    public void onSwitchProfileClicked() {
                                        AccountSettingsActivity.startProfiles(activity);
                                    }

                                    @Override
                                    public void onSettingsClicked() {
                                        AccountSettingsActivity.start(activity);
                                    }
                                }));
                        new ProfileHeaderController(holder, header).setProfile((UserProfile) user, true, user.getDescription());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ErrorReporter.logException(error);
                        if (view != null) {
                            ((TextView) view.findViewById(R.id.details_headers_title)).setText(FormattedText.of("message.error.network"));
                        }
                    }
                });
    }

    /** Shows the section's users, when they are this profile's. */
    private void showUsers(String id, PositionedList<UserProfileModel> items) {
        if (users != null && TextUtils.equals(id, userId)) {
            users.items.setItems(items);
            users.setMode(items.isEmpty() ? 16 : 1);
        }
    }

    /** A listed user's row opens that user's profile. */
    @Override
    public void bindItem(@NonNull UserProfileModel item) {
        DeepLinkNavigator.Builder.from(getActivity())
                .withDeepLink(new ProfileDeepLink.Builder(item.getTitle()).build())
                .navigate();
    }

    @Override
    public void onItemLoveClick(@NonNull UserProfileModel item) {
    }

    @Override
    public void openAtIndex(int itemId) {
        onRetry();
    }

    /** The list shows the first page (50 users). */
    @Override
    public void loadNextPage() {
    }

    @Override
    public void onRetry() {
        AppServices.getServiceContainer().queueManager.loadData(userId, "followers".equals(options.section) ? 64 : 32);
    }
}

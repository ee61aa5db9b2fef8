/*
 * Drives the onboarding activity under Robolectric against an ApiServer that is shared by the
 * whole class and stopped after its last test. Each test gets its screen from start(), which seeds
 * a session and launches the app host before it builds the activity. Tests then click through the
 * steps and use waitFor, which idles the main looper and polls until a condition holds.
 * Controllers collected in started are torn down after each test. step reads whichever fragment
 * sits in the wrapper container, which tells the genre step from the artist-card step.
 */
package com.garlemex.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import deezer.android.app.R;
import unnamed.ArtistAdapter;
import unnamed.ArtistCardFragment;
import unnamed.FadingMediaPlayer;
import unnamed.OnboardingStepFragment;
import unnamed.SessionManager2;

/** The legacy swipe onboarding: welcome, genres, artist cards, then the choices sent. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOnboardingTest {

    /**
     * Shared by every test in the class; the choices it records and its preview URL are what the
     * assertions compare against.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Started screens, closed after each test as the next start is a new process. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * JUnit makes a new instance of the class for each test, so started holds only the screens of
     * the test that just ran.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Takes each screen through pause, stop and destroy in the lifecycle order Android
            // expects.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pickedGenreAndLikedArtistReachTheServer() throws Exception {
        LegacyOnboardingActivity activity = open();
        openArtistCards(activity);
        activity.findViewById(R.id.likeBtn).performClick();
        // Advances the main looper's clock by two seconds, so any work the like posted with a
        // delay up to that long has run before Done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.done_button).performClick();
        // Waits until the activity is finishing, and only then reads the choices the server
        // recorded.
        waitFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        String sent = server.userChoices().toString();
        // The genre like must appear as the whole JSON object; the artist check leaves off the
        // closing brace, so further fields after the id still match.
        assertTrue(sent, sent.contains("{\"type\":\"like\",\"step\":\"genre\",\"id\":\"1\"}"));
        assertTrue(sent, sent.contains("{\"type\":\"like\",\"step\":\"artist\",\"id\":\"11\""));
    }

    @Test
    public void frontArtistsPreviewPlaysFromTheServer() throws Exception {
        // The device's audio output: every preview prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        LegacyOnboardingActivity activity = open();
        ViewGroup cards = openArtistCards(activity);
        // The front card (the last one added on top) offers the artist's preview.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The step here must be the artist-card fragment, or the cast throws ClassCastException.
        ArtistAdapter adapter = ((ArtistCardFragment) step(activity)).adapter;
        FadingMediaPlayer player = adapter.soundPlayerManager.currentPlayer;
        assertTrue(player.isPlaying());
        // The card at index 0 of the adapter's list is expected to be the one clicked. Its md5
        // builds the path, for example previewsUrl + "stream/" + md5 + "-1.mp3".
        String md5 = adapter.cards.get(0).item.md5;
        assertEquals(DataSource.toDataSource(server.previewsUrl() + "stream/" + md5 + "-1.mp3"), shadowOf(player).getDataSource());
    }

    @Test
    public void nextWithNoGenrePickedStaysOnTheGenres() throws Exception {
        LegacyOnboardingActivity activity = open();
        // The action button leaves the welcome step for the genres; no genre is picked before
        // content_view, the Next control, is pressed.
        activity.findViewById(R.id.action_button).performClick();
        waitForGenres(activity);
        activity.findViewById(R.id.content_view).performClick();
        // Gives the refused Next one second of looper time to move on, so staying on the step is a
        // real result rather than a timing accident.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(step(activity) instanceof OnboardingStepFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedGenreSurvivesRotation() throws Exception {
        ActivityController<LegacyOnboardingActivity> controller = start();
        controller.get().findViewById(R.id.action_button).performClick();
        GridView grid = waitForGenres(controller.get());
        // Clicks position 0 with the adapter's own item id, as a user tap on the first genre
        // would.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        // recreate() destroys the activity and builds a new one on the same controller, so get()
        // returns the new instance, and closeScreens tears down that instance.
        LegacyOnboardingActivity rotated = controller.recreate().get();
        assertTrue(step(rotated) instanceof OnboardingStepFragment);
        // The retained pick is still there: Next goes on to the artists.
        waitForGenres(rotated);
        rotated.findViewById(R.id.content_view).performClick();
        waitFor(() -> step(rotated) instanceof ArtistCardFragment ? Boolean.TRUE : null);
    }

    @Test
    public void backQuitsOnlyWhenPressedTwice() throws Exception {
        LegacyOnboardingActivity activity = open();
        activity.onBackPressed();
        // Idles so any work the first press posted has run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        waitFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
    }

    private LegacyOnboardingActivity open() throws Exception {
        return start().get();
    }

    /** Picks the first genre and goes on to its artist cards. */
    private static ViewGroup openArtistCards(LegacyOnboardingActivity activity) throws InterruptedException {
        activity.findViewById(R.id.action_button).performClick();
        GridView grid = waitForGenres(activity);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        activity.findViewById(R.id.content_view).performClick();
        waitFor(() -> step(activity) instanceof ArtistCardFragment ? Boolean.TRUE : null);
        ViewGroup cards = activity.findViewById(R.id.cardContainer);
        waitFor(() -> cards.getChildCount() > 0 ? Boolean.TRUE : null);
        return cards;
    }

    /**
     * Returns null until the grid exists, has an adapter and holds at least one item, so waitFor
     * keeps polling; it then returns the grid itself.
     */
    private static GridView waitForGenres(LegacyOnboardingActivity activity) throws InterruptedException {
        return waitFor(() -> {
            GridView g = activity.findViewById(R.id.grid_view);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0 ? g : null;
        });
    }

    /** Starts the app with a stored session, then the onboarding as an artists one. */
    private ActivityController<LegacyOnboardingActivity> start() throws Exception {
        // Sets a stored token, refreshes the preferences, then clears the session fields, in that
        // order, all before the app host is launched against this server.
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        AppHost.launch(server);
        // The extra keys must match the strings the activity reads from its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegacyOnboardingActivity.class)
                .putExtra("onboarding_extra_type_key", 1).putExtra("onboarding_extra_context_key", 1);
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // when the controller is returned.
        ActivityController<LegacyOnboardingActivity> controller =
                Robolectric.buildActivity(LegacyOnboardingActivity.class, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Returns null while no fragment sits in the wrapper, and the instanceof checks treat that as
     * false.
     */
    private static Fragment step(LegacyOnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
    }

    /**
     * A probe returns null for "not yet" and any other value to stop the wait with that value.
     */
    private interface Probe<T> {
        T get();
    }

    /** Runs the main looper until the probe gives a value (the server answers on other threads). */
    private static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        // Gives 1500 tries with a 20 ms sleep each, about 30 seconds plus idle time, before the
        // test fails.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not reached");
    }
}

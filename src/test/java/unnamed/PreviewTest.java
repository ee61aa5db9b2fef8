package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Artist previews of the onboarding cards: the adapter's sound players, as the onboarding screen plays them (a card's preview played from the stand-in: LegacyOnboardingTest). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private Application app;
    private SoundPlayerManager previews;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device's audio output: every preview prepares at once and lasts three seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        previews = new ArtistAdapter(app, new ArrayList<OnboardingCard>(), null).soundPlayerManager;
    }

    @Test
    public void anotherPreviewReplacesThePlayingOne() {
        String first = HostConfig.getPreviewUrl("a1b2c3");
        previews.play(first, "The Paper Lanterns", false);
        shadowOf(Looper.getMainLooper()).idle();
        FadingMediaPlayer firstPlayer = previews.currentPlayer;

        previews.play(HostConfig.getPreviewUrl("d4e5f6"), "Quillon Bay", false);
        // The first one fades out (a tenth of the volume every 100 ms), then is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(previews.currentPlayer != firstPlayer);
        assertTrue(previews.currentPlayer.isPlaying());
        assertTrue(firstPlayer.released);
    }

    @Test
    public void aPreviewPlaysAgainAfterAnotherOneReplacedIt() {
        String first = HostConfig.getPreviewUrl("a1b2c3");
        previews.play(first, "The Paper Lanterns", false);
        shadowOf(Looper.getMainLooper()).idle();
        previews.play(HostConfig.getPreviewUrl("d4e5f6"), "Quillon Bay", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        previews.play(first, "The Paper Lanterns", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(previews.currentPlayer.isPlaying());
    }
}

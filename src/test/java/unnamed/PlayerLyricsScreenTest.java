/*
 * Opens the lyrics screen from the expanded player and waits until a lyrics line shows among the
 * texts gathered from the player's pages. It then checks that the server was asked for
 * "lyrics.getData" and reads the footer from the last row of the lyrics list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;
import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerLyricsScreenTest extends PlayerScreenTest {

    @Test
    public void theLyricsButtonShowsALineOfThePlayingTrack() throws Exception {
        player.findViewById(R.id.player_lyrics).performClick();
        final List<String> texts = new ArrayList<>();
        // The list is cleared on each poll so that texts from earlier attempts do not pile up.
        assertTrue(HomeHost.waitUntil(() -> {
            texts.clear();
            HomePagePlaybackTest.texts(player.findViewById(R.id.player_pages), texts);
            return texts.contains("The tide goes out and leaves the shells");
        }));
        assertTrue(server.methods().contains("lyrics.getData"));
        // The footer, after the lines, names the lyrics' provider, copyright and writers.
        RecyclerView lines = (RecyclerView) player.findViewById(R.id.lyrics_lines);
        // The footer is the adapter's last item, and scrolling to it lets the RecyclerView bind
        // that row so its text can be gathered.
        lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
        // Idling the main looper runs the pending layout, so the scrolled-to rows exist as
        // children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        HomePagePlaybackTest.texts(lines, texts);
        // The gathered texts are the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.contains(FormattedText.of("lyrics.copyright.provider")
                + "\n© Invented for tests\nP. Lantern"));
    }
}

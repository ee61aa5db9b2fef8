/*
 * Opens content pages inside the running app, through deep links or a home card, against a local
 * API server in a 2000dp-tall configuration. Each link starts a new tab-bar screen: follow builds
 * it from the home's next started intent and waits on its page fragment's view. The rows helper
 * turns the bound list children into strings by view-holder type, and scrolledRows walks the whole
 * adapter to collect rows that are not bound at once. The album and playlist tests end by tapping
 * a track or the play button and checking that the offer dialog shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import deezer.android.app.R;

/** Content pages opened by their links inside the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContentPageTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Opens the link as a page item or a notification does, follows the screen it starts and
     * waits until the page over its tabs shows {@code text}; returns the page's view.
     */
    private static View open(String link, String text) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        DeepLinkNavigator.Builder.from(home).parse(link).navigate(false);
        return follow(home, text);
    }

    /** Follows the screen the home screen started and waits until the page over its tabs shows {@code text}. */
    static View follow(TabBarActivity home, String text) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be followed once.
        Intent opened = shadowOf(home).getNextStartedActivity();
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        // The page is the fragment in the tab-bar page container, and only its view is searched,
        // not the whole window.
        View page = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(page, text) != null));
        return page;
    }

    /** The rows the page's list shows: the group titles and the tracks', episodes' or albums' titles. */
    private static List<String> rows(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hero_page_list);
        List<String> rows = new ArrayList<>();
        // Only the children currently attached are read, so rows off screen are left out;
        // scrolledRows covers those.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Each holder type keeps its title in its own place; a holder of none of these types
            // adds a row only if its item has a header text view.
            if (holder instanceof TrackWithCoverViewHolder) {
                rows.add(((TrackWithCoverViewHolder) holder).track.getTitle());
            } else if (holder instanceof TalkEpisodeViewHolder) {
                rows.add(((TalkEpisodeViewHolder) holder).item.getDisplayName());
            } else if (holder instanceof TrackNumberViewHolder) {
                // The highlighter text may hold several lines; only the part before the first
                // newline is kept as the row.
                rows.add(((PlayerItemView<?>) holder.itemView).highlighter.text.toString().split("\n")[0]);
            } else if (holder instanceof AlbumViewHolder) {
                rows.add(String.valueOf(((AlbumViewHolder) holder).album.getTitle()));
            } else if (holder instanceof AlbumRowHolder) {
                rows.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            } else if (holder instanceof TextItemViewHolder) {
                rows.add(((TextView) holder.itemView).getText().toString());
            } else if (holder.itemView.findViewById(R.id.header_text) != null) {
                rows.add(((TextView) holder.itemView.findViewById(R.id.header_text)).getText().toString());
            }
        }
        return rows;
    }

    /** The rows of the page's list, scrolled to one by one. */
    static List<String> scrolledRows(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hero_page_list);
        List<String> all = new ArrayList<>();
        // Scrolls to each adapter position and idles the main looper so the list binds it, then
        // adds each row not yet seen. Overlapping screens add nothing twice, and two rows with the
        // same text count once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (String row : rows(page)) {
                if (!all.contains(row)) {
                    all.add(row);
                }
            }
        }
        return all;
    }

    @Test
    public void anAlbumLinkShowsTheAlbumHeaderAndItsTracksByDisc() throws Exception {
        View page = open("/album/21", "Harbour of Small Lights");
        // Five rows: two disc headers and three tracks, as the list asserted below spells out.
        assertTrue(HomeHost.waitUntil(() -> rows(page).size() == 5));
        assertEquals(FormattedText.of("word.by.x", new String[]{"The Paper Lanterns"}).toString(),
                ((TextView) page.findViewById(R.id.detail_header_artist)).getText().toString());
        // The date line starts with the label for three tracks; whatever follows it is not
        // checked.
        assertTrue(((TextView) page.findViewById(R.id.detail_header_date)).getText().toString()
                .startsWith(LabelFormatter.trackCountLabel(3).toString()));
        // The small cover shows the artist's picture, faded in once loaded.
        ImageView artistCover = (ImageView) page.findViewById(R.id.detail_header_cover);
        assertTrue(HomeHost.waitUntil(() -> artistCover.getDrawable() instanceof TransitionDrawable));
        assertEquals(Arrays.asList(FormattedText.of("title.cd.number", 1).toString(), "Low Tide Waltz", "Lantern Oil",
                FormattedText.of("title.cd.number", 2).toString(), "Seven Gulls"), rows(page));
        ((RecyclerView) page.findViewById(R.id.hero_page_list)).getChildAt(1).performClick();
        assertOffer();
    }

    @Test
    public void anUnknownAlbumShowsTheErrorInsteadOfAnEmptyPage() throws Exception {
        View page = open("/album/999", FormattedText.of("message.error.network").toString());
        // The error text was found, and the list binds no rows at all.
        assertEquals(Collections.emptyList(), rows(page));
    }

    @Test
    public void anArtistLinkShowsTheArtistHeaderItsTopTracksAndItsAlbums() throws Exception {
        View page = open("/artist/11", "The Paper Lanterns");
        assertTrue(HomeHost.waitUntil(() -> rows(page).contains("Harbour of Small Lights")));
        // The first four rows are the top-tracks header and three numbered tracks; the album row
        // the wait found comes after them.
        assertEquals(Arrays.asList(FormattedText.of("title.top.tracks").toString(), "1. Low Tide Waltz", "2. Lantern Oil", "3. Seven Gulls"),
                rows(page).subList(0, 4));
        assertEquals(LabelFormatter.fanCountLabel(1200).toString(), ((TextView) page.findViewById(R.id.detail_header_date)).getText().toString());
    }

    @Test
    public void anArtistPageShowsItsRelatedArtists() throws Exception {
        View page = open("/artist/11", "The Paper Lanterns");
        assertTrue(HomeHost.waitUntil(() -> HomeHost.scrollToText(page, "Quillon Bay") != null));
    }

    @Test
    public void aMixCardsOpenTapOpensTheMixPageWithItsCoversSliderAndArtists() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        View card = HomeHost.scrollToText(home.getWindow().getDecorView(), "Drift Radio");
        // The found view is the card's text; climbing the parents reaches its first clickable
        // ancestor, which takes the tap.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        View page = follow(home, "Drift Radio");
        assertTrue(HomeHost.waitUntil(() -> HomeHost.scrollToText(page, FormattedText.of("mix.personalization.title").toString()) != null));
        assertNotNull(HomeHost.scrollToText(page, FormattedText.of("title.artists").toString()));
    }

    @Test
    public void aShowLinkShowsTheShowPageWithItsDescriptionAndEpisodes() throws Exception {
        View page = open("/show/61", "The Tinkerers' Hour");
        // Four rows: the show's description first, then its three episodes.
        assertTrue(HomeHost.waitUntil(() -> rows(page).size() == 4));
        assertEquals(Arrays.asList("Talk about small machines and the people who mend them.", "Clocks That Run Backwards", "The Spring Drawer",
                "Solder and Patience"), rows(page));
    }

    @Test
    public void aPlaylistLinkShowsThePlaylistPageWithItsTracksAndItsPlayButtonGivesAnUnpaidUserTheOffer() throws Exception {
        View page = open("/playlist/42", "Workshop Grooves");
        // The playlist's tracks may lie beyond the first screen, so rows are collected by
        // scrolling.
        assertTrue(HomeHost.waitUntil(() -> scrolledRows(page).contains("Ohm Sweet Ohm")));
        // findViewById from the page root returns the first view with this id in the tree, and
        // that view gets the click.
        page.findViewById(R.id.LinearLayout_viewHolder_clickArea).performClick();
        assertOffer();
    }

    /** The offer shows, as for any play an unpaid user asks for. */
    private static void assertOffer() throws Exception {
        // Waits until a latest dialog exists and is showing, then compares its message with the
        // offer-limit text.
        assertTrue(HomeHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(FormattedText.of("message.offer.limit").toString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

/*
 * Checks the home page's layout using HomeHost. Each test opens the tab bar home with a stored
 * session against one ApiServer shared by the class. It then polls the main looper with
 * HomeHost.waitUntil or waitForText until the views it asserts on exist. A row is found by
 * scrolling the page's first shown RecyclerView to a text and then climbing from that text view to
 * the ancestor whose parent is a RecyclerView.
 */
package com.garlemex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import deezer.android.app.R;

/** The home page's layout: its masthead over the sections, a grid section's columns, a card list's "see all" footer. */
@RunWith(RobolectricTestRunner.class)
public class HomePageLayoutTest {

    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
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

    @Test
    public void homePageShowsItsMasthead() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        View masthead = home.findViewById(R.id.dynamic_page_masthead);
        // The masthead is filled asynchronously, so the test polls for up to HomeHost's 300 rounds
        // instead of asserting at once.
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(masthead, "Evenings by the Harbour") != null));
        // Its picture is the cover of the stand-in's masthead album, loaded from the image host
        // (faded in, or at once when an earlier test left it in the image cache).
        ImageView cover = masthead.findViewById(R.id.details_headers_cover);
        assertTrue(HomeHost.waitUntil(() -> {
            Drawable shown = cover.getDrawable();
            // Either form passes: a bare GlideBitmapDrawable, or a TransitionDrawable whose layer
            // at index 1, the one faded to, is that bitmap.
            return shown instanceof GlideBitmapDrawable || shown instanceof TransitionDrawable
                    && ((TransitionDrawable) shown).getDrawable(1) instanceof GlideBitmapDrawable;
        }));
    }

    @Test
    public void aGridSectionLaysItsCardsOutInColumns() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        HomeHost.waitForText(home, "New releases");
        // Fogwave may be off screen, so the page is scrolled to it. Porch Folk is then expected to
        // be laid out already, because findText does not scroll.
        View first = row(HomeHost.scrollToText(home.getWindow().getDecorView(), "Fogwave"));
        View second = row(HomeHost.findText(home.getWindow().getDecorView(), "Porch Folk"));
        // Equal tops put both cards in one row, and first's right edge at or before second's left
        // puts them side by side, left to right.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getRight() <= second.getLeft());
    }

    @Test
    public void aCardListsFooterOpensTheSectionsLink() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        HomeHost.waitForText(home, "New releases");
        // The stand-in links the artists section to a channel: the last row of its card list.
        View title = row(HomeHost.scrollToText(home.getWindow().getDecorView(), "Artists to follow"));
        // By the way row climbs, the title row's parent is the page's own RecyclerView.
        RecyclerView page = (RecyclerView) title.getParent();
        // The card list is the row right after the section title. For example, a title at adapter
        // position 5 gives 6.
        int below = page.getChildAdapterPosition(title) + 1;
        page.scrollToPosition(below);
        // scrollToPosition only requests a layout. The view holder exists only after the looper
        // has run that layout.
        assertTrue(HomeHost.waitUntil(() -> page.findViewHolderForAdapterPosition(below) != null));
        RecyclerView cards = page.findViewHolderForAdapterPosition(below).itemView.findViewById(R.id.recycler_view);
        // The footer is the card list's last item, so it is scrolled into view before it is
        // searched for.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(cards, "More artists") != null));
        HomeHost.findText(cards, "More artists").performClick();
        // The click does not switch screens here. The started intent is read from the activity's
        // shadow, and its data URI is checked.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/channels/1"));
        // A second TabBarActivity built from that intent shows the linked page in its
        // tab_bar_pages fragment.
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, opened).setup().get();
        View channel = shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages).getView();
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(channel, "Albums") != null));
    }

    /** The list row that shows the view. */
    private static View row(View view) {
        // Climbs until the next parent is a RecyclerView. A view with no such ancestor ends the
        // climb at the top of the hierarchy with an exception.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

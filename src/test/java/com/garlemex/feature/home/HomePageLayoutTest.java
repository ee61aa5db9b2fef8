package com.garlemex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import deezer.android.app.R;

/** The home page's layout: its masthead over the sections, and a grid section's columns. */
@RunWith(RobolectricTestRunner.class)
public class HomePageLayoutTest {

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
        assertTrue(HomeHost.waitUntil(() -> HomeHost.findText(masthead, "Evenings by the Harbour") != null));
        // Its picture is the cover of the stand-in's masthead album, loaded from the image host
        // (faded in, or at once when an earlier test left it in the image cache).
        ImageView cover = masthead.findViewById(R.id.details_headers_cover);
        assertTrue(HomeHost.waitUntil(() -> {
            Drawable shown = cover.getDrawable();
            return shown instanceof GlideBitmapDrawable || shown instanceof TransitionDrawable
                    && ((TransitionDrawable) shown).getDrawable(1) instanceof GlideBitmapDrawable;
        }));
    }

    @Test
    public void aGridSectionLaysItsCardsOutInColumns() throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        HomeHost.waitForText(home, "New releases");
        View first = row(HomeHost.scrollToText(home.getWindow().getDecorView(), "Fogwave"));
        View second = row(HomeHost.findText(home.getWindow().getDecorView(), "Porch Folk"));
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getRight() <= second.getLeft());
    }

    /** The list row that shows the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

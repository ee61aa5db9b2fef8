package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garlemex.feature.home.HomeHost;
import com.garlemex.feature.home.TabBarActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import apiserver.ApiServer;
import deezer.android.app.R;

/** The stand-in server of a test class, and the page an app link opens over home. */
public abstract class LinkHost {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens home with a stored session, then the link's path (as "/charts") in a new tab screen; returns its page. */
    protected static Fragment openLink(String path) throws Exception {
        TabBarActivity home = HomeHost.openHome(server);
        Intent link = new Intent(home, TabBarActivity.class).setData(Uri.parse(DeepLink.SCHEME + "://" + DeepLink.HOST + path));
        TabBarActivity shown = Robolectric.buildActivity(TabBarActivity.class, link).setup().get();
        return shown.getSupportFragmentManager().findFragmentById(R.id.tab_bar_pages);
    }

    /** The first text line of each row of the list (as "Lantern Oil"), row by row. */
    protected static List<String> rowTitles(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof PlayerItemView) {
                rows.add(String.valueOf(((PlayerItemView<?>) holder.itemView).highlighter.text).split("\n")[0]);
            }
        }
        return rows;
    }
}

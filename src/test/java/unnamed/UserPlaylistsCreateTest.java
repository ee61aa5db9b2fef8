package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garlemex.feature.home.HomeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The own playlists section's create row makes a playlist of the name asked, which the list then shows. */
@RunWith(RobolectricTestRunner.class)
public class UserPlaylistsCreateTest extends LinkHost {

    @Test
    public void theCreateRowMakesAPlaylistTheListShows() throws Exception {
        HomeHost.openHome(server);
        RecyclerView list = (RecyclerView) openLink("/profile/" + SessionManager2.createSession().userId + "/playlists").getView();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).size() == 4));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row instanceof PlaylistCreationViewHolder) {
                row.itemView.performClick();
                break;
            }
        }
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("Porch Songs");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HomeHost.waitUntil(() -> rowTitles(list).contains("Porch Songs")));
    }
}

/*
 * Subscribes to the login controller's password-reset states, then requests a code for a
 * well-formed number and for a malformed one. Each request adds two states, loading and then the
 * answer, so the answers are the second and the fourth. last() waits for each count while idling
 * the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import io.reactivex.functions.Consumer;

/** The SMS code the phone sign-in asks for, and the server's phone errors as the form shows them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest {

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
    public void aCodeIsSentToAWellFormedNumberAndAMalformedOneGetsTheFormatError() throws Exception {
        AppHost.launch(server);
        // A copy-on-write list lets the test thread read it while the subscriber adds states from
        // another thread.
        final List<ActivationCodeState> states = new CopyOnWriteArrayList<>();
        LoginFlowController controller = LoginFlowController.getInstance();
        controller.passwordResetStates.subscribe(new Consumer<ActivationCodeState>() {
            @Override
            public void accept(ActivationCodeState state) {
                states.add(state);
            }
        });

        controller.requestPasswordReset(new PersonName("FR", "33", "612345678"), false);
        ActivationCodeState sent = last(states, 2);
        assertTrue(sent.done);
        assertFalse(sent.hasError);
        // The server kept an SMS code, so the request reached it.
        assertNotNull(server.lastSmsCode());

        controller.requestPasswordReset(new PersonName("FR", "33", "6x"), false);
        ActivationCodeState refused = last(states, 4);
        assertTrue(refused.hasError);
        assertEquals(FormattedText.of("error.formatinvalid").toString(), refused.message);
    }

    /** Waits until the states reach the count (loading, then the answer) and gives the last. */
    private static ActivationCodeState last(List<ActivationCodeState> states, int count) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // posted state updates run.
        for (int i = 0; i < 200 && states.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must be exact, so a missing or an extra state fails here.
        assertEquals(count, states.size());
        return states.get(count - 1);
    }
}

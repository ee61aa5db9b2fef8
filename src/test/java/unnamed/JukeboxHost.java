package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.garlemex.core.jukebox.JukeboxService;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does for the local player that Robolectric does not:
 * <ul>
 * <li>the player starts the jukebox service and binds to it without BIND_AUTO_CREATE; on a device
 * the started service comes up and the waiting binding connects, Robolectric only records
 * startService;</li>
 * <li>the player's media controller sends its transport commands (play, pause, stop, next,
 * previous, seek, play an item) through the system's session service to the service's media session; Robolectric's
 * session service drops them, so they are handed to the session here.</li>
 * </ul>
 */
final class JukeboxHost {

    private JukeboxHost() {
    }

    /** Creates the started jukebox service, connects the player to it and links their session. */
    static JukeboxService connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = new Intent(app, JukeboxService.class);
        JukeboxService service = Robolectric.buildService(JukeboxService.class, started).create().get();
        IBinder binder = service.onBind(started);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getEnclosingClass() == ServiceBridge.class) {
                connection.onServiceConnected(new ComponentName(app, JukeboxService.class), binder);
            }
        }
        JukeboxPresenter player = (JukeboxPresenter) PlayerManager.getPlayer();
        for (int i = 0; i < 200 && player.mediaController == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        linkSession(player, service);
        return service;
    }

    private static void linkSession(JukeboxPresenter player, JukeboxService service) throws Exception {
        MediaSession session = (MediaSession) ((MediaSessionCompat) field(service, JukeboxService.class, "session"))
                .getMediaSession();
        final Object callbacks = field(session, MediaSession.class, "mCbStub");
        MediaController controller = (MediaController) player.mediaController.getMediaController();
        final Object dropped = field(controller, MediaController.class, "mSessionBinder");
        final Class<?> controllerBinder = Class.forName("android.media.session.ISessionController");
        final Class<?> callbackBinder = Class.forName("android.media.session.ISessionCallback");
        final String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Object linked = Proxy.newProxyInstance(controllerBinder.getClassLoader(), new Class<?>[]{controllerBinder},
                (proxy, method, args) -> {
                    String name = method.getName();
                    switch (name) {
                        case "play":
                        case "pause":
                        case "stop":
                        case "next":
                        case "previous":
                            return callbackBinder.getMethod("on" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                                    String.class, int.class, int.class).invoke(callbacks, packageName, 0, 0);
                        case "playFromMediaId":
                            return callbackBinder.getMethod("onPlayFromMediaId", String.class, int.class, int.class,
                                    String.class, android.os.Bundle.class).invoke(callbacks, packageName, 0, 0, args[1], args[2]);
                        case "seekTo":
                            return callbackBinder.getMethod("onSeekTo", String.class, int.class, int.class, long.class)
                                    .invoke(callbacks, packageName, 0, 0, args[1]);
                        default:
                            try {
                                return method.invoke(dropped, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                    }
                });
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        binder.set(controller, linked);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}

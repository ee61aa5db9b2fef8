package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The application's login state: {@link #source} gives the session now and every session set
 * after it (login, logout, profile switch), as DataSyncer hands them to its listeners.
 */
public final class LoginState {

    static final LoginState INSTANCE = new LoginState();

    /** The current session and the later ones. */
    @NonNull
    public final BehaviorSubject<UserLogged> source = BehaviorSubject.create();

    private LoginState() {
    }
}

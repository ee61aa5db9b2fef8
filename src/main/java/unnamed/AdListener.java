/*
 * Listener with a single callback that receives a non-null UserLogged value.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface AdListener extends Listener
{
    void onUserLogged(@NonNull UserLogged userLogged);
}

/*
 * Abstract AdListener with an empty onUserLogged that subclasses may override.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class BaseAdListener implements AdListener
{
    @Override
    public void onUserLogged(@NonNull UserLogged userLogged)
    {

    }
}

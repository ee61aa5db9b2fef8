package unnamed;

import io.reactivex.Observable;

public final class LibraryMapper implements Function
{
    final TalkLibraryController controller;

    public LibraryMapper(TalkLibraryController controller)
    {
        this.controller = controller;
    }

    /**
     * Returns the value unchanged. The cast throws ClassCastException if the value is not an
     * Observable.
     */
    @Override
    public final Object apply(Object value)
    {
        return (Observable) value;
    }
}

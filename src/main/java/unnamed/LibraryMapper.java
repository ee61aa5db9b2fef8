package unnamed;

public final class LibraryMapper implements Function
{
    final TalkLibraryController controller;

    public LibraryMapper(TalkLibraryController controller)
    {
        this.controller = controller;
    }

    /**
     * Returns the value unchanged. The cast throws ClassCastException if the value is not an
     * Observable3.
     */
    @Override
    public final Object apply(Object value)
    {
        return (Observable3) value;
    }
}

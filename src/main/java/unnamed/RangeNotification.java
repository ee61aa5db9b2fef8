/*
 * A user notification holding a label, a detail text and start and end values, all public fields
 * set after construction.
 */
package unnamed;

public final class RangeNotification extends UserNotification
{
    public String label;
    public String detail;
    public long start;
    public long end;

    public RangeNotification(final String id, final String channel)
    {
        super(id, channel);
    }
}

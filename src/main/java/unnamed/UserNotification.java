/*
 * A user notification keyed by id and channel, with mutable timestamp, title and read or dismissed
 * flags.
 */
package unnamed;

public abstract class UserNotification
{
    public final String id;
    private final String channel;

    public long timestamp;
    public String title;
    public boolean isRead;
    public boolean isDismissed;

    public UserNotification(final String id, final String channel)
    {
        this.id = id;
        this.channel = channel;
    }

    @Override
    public String toString()
    {
        // For example, id "42" on channel "push" prints "Notification #42 (push)".
        return String.format("Notification #%s (%s)", this.id, this.channel);
    }
}

/*
 * A user notification that also carries a deep link and an expiry value, both public and set after
 * construction.
 */
package unnamed;

public final class ExpiringNotification extends UserNotification
{
    public String deeplink;
    public long expiresAt;

    public ExpiringNotification(final String id, final String channel)
    {
        super(id, channel);
    }
}

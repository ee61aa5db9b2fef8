/*
 * Delivers UserNotification values, either one at a time or as a collection.
 */
package unnamed;

import java.util.Collection;

public interface FlowListener extends Listener
{
    void onNotification(UserNotification notification);

    void onNotifications(Collection<UserNotification> notifications);
}

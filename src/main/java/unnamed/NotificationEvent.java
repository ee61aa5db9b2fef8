package unnamed;

/**
 * Event-bus event for an application notification pushed to the device (see
 * OfferRepository.onEvent). The fields mirror those of a parsed APPLICATION_NOTIFICATION (see
 * NotificationParser): sender is the notification id, text its type, id the sending app's id and
 * mention the message.
 */
public final class NotificationEvent {
    public String sender;
    public String text;
    public long timestamp;
    public boolean dismissed;
    public String title;
    public long id;
    public String mention;
}

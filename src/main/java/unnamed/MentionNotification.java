/*
 * A user notification for a mention, holding a sender and a text that setMention sets together and
 * that toString appends to the parent's string form.
 */
package unnamed;

public final class MentionNotification extends UserNotification
{
    private String text;
    public String sender;

    public MentionNotification(final String id, final String channel)
    {
        super(id, channel);
    }

    public final void setMention(final String from, final String text)
    {
        this.text = text;
        this.sender = from;
    }

    @Override
    public final String toString()
    {
        // Before setMention is called, both the text and the sender print as "null".
        return super.toString() + " \"" + this.text + "\" from @" + this.sender;
    }
}

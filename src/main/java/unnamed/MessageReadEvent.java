package unnamed;

/**
 * Posted when the user has read a message; the main screen lowers its unread badge.
 */
public class MessageReadEvent {

    public String messageType;
    public String messageId;

    public MessageReadEvent(String messageType, String messageId) {
        this.messageType = messageType;
        this.messageId = messageId;
    }
}

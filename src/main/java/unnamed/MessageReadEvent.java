/*
 * Holds a message type and id set by the constructor; the fields are public and not final, so
 * receivers can change them.
 */
package unnamed;

/**
 * 消息已读事件：某类型的某条目标已读
 */
public class MessageReadEvent {
    public String messageType;
    public String messageId;

    public MessageReadEvent(String messageType, String messageId) {
        this.messageType = messageType;
        this.messageId = messageId;
    }
}

package unnamed;

/**
 * Posts and subscriptions go through EventBusHelper's bus.
 */
public class EventPublisher extends EventBusHelper {
}

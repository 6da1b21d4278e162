package events;

/**
 * Sticky EventBus event that a detail screen receives while it is open; it carries no data.
 */
public final class DetailEvent {
}

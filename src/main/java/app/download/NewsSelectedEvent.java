package app.download;

/**
 * EventBus message: a news item was chosen; the screen opens its detail with key and position.
 */
public final class NewsSelectedEvent {
    private final int position;
    private final String key;

    public NewsSelectedEvent(int position, String key) {
        this.position = position;
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public String getKey() {
        return key;
    }
}

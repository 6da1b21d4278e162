/*
 * Event value posted on the EventBus to describe a download; each constructor fills a different
 * set of fields, and the getters read them back.
 */
package app.download;

public final class DownloadEvent {
    /**
     * Only this constructor sets isNew to true, and DownloadTask posts it for permission or
     * missing-file errors; every other instance reports false.
     */
    public DownloadEvent() {
        isNew = true;
    }

    private boolean isNew;

    /**
     * Leaves id at 0. In the callers shown, path receives the raw file extension, not a filesystem
     * path.
     */
    public DownloadEvent(String fileName, String extension, String path, String message, String url) {
        this.title = fileName;
        this.message = message;
        this.path = path;
        this.url = url;
    }

    /**
     * The int goes to id and the String goes to message. Title, path and url stay null.
     */
    public DownloadEvent(int id, String newsId) {
        this.id = id;
        this.message = newsId;
    }

    private String title;
    private String path;
    private String message;
    private String url;
    private int id;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNew() {
        return this.isNew;
    }
}

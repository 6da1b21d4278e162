package app.download;

import java.util.HashMap;

/**
 * EventBus message of the audio player. AudioService reads the action (-1 prepare, 0 play,
 * 1 pause, 2 close, 3 next, 4 previous, 5 open the news), the seek progress and the track to add;
 * the panel (AudioPlayerFragment) reads the button, play, title, time, count and image fields; the
 * screens read command 1 (show the panel) and status 0 (hide its container).
 * Every int state defaults to NONE, so an event only changes what it carries.
 */
public final class AudioStateEvent {
    public static final int NONE = -100;

    private int action = NONE;
    private int command = NONE;
    private int status = NONE;
    private int panelAction = NONE;
    private int nextState = NONE;
    private int prevState = NONE;
    private int playState = NONE;
    private int progress = -1;
    private int currentIndex;
    private int totalCount;
    private boolean finished;
    private boolean delayed;
    private String title;
    private String imageUrl;
    private String duration;
    private String bufferDuration;
    private String text;
    private int code;
    private HashMap<String, String> data;

    public AudioStateEvent() {
    }

    /** A command for AudioService. */
    public AudioStateEvent(int action) {
        this.action = action;
    }

    /** The player closed: the panel tears down. */
    public AudioStateEvent(CloseMarker marker) {
        this.finished = true;
    }

    /** Position of the current track in the playlist (zero-based) and the playlist size. */
    public AudioStateEvent(int currentIndex, int totalCount) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
    }

    /** Playback position with the formatted duration and buffered time. */
    public AudioStateEvent(int progress, String duration, String bufferDuration) {
        this.progress = progress;
        this.duration = duration;
        this.bufferDuration = bufferDuration;
    }

    /** Title of the track that started. */
    public AudioStateEvent(String title) {
        this.title = title;
    }

    /**
     * Screens: show the panel for a playlist that starts, with its button, play, title, count and
     * image state (what NewsUtils.showAudioFragment hands the panel).
     */
    public AudioStateEvent(boolean prevEnabled, boolean nextEnabled, String title, boolean playing,
                           int currentIndex, int totalCount, String imageUrl) {
        this.command = 1;
        this.prevState = prevEnabled ? 1 : 0;
        this.nextState = nextEnabled ? 1 : 0;
        this.title = title;
        this.playState = playing ? 0 : 1;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        this.imageUrl = imageUrl;
    }

    /** A text with a code (the filter text of the list screens). */
    public AudioStateEvent(String text, int code) {
        this.text = text;
        this.code = code;
    }

    /** A track to add to the playlist; the counter is posted again a second later. */
    public AudioStateEvent(HashMap<String, String> data) {
        this.data = data;
        this.delayed = true;
    }

    /** Seek to progress (from the panel's seek bar). */
    public static AudioStateEvent seek(int progress) {
        AudioStateEvent e = new AudioStateEvent();
        e.progress = progress;
        return e;
    }

    /** 0 playing, 1 paused. */
    public static AudioStateEvent playState(int state) {
        AudioStateEvent e = new AudioStateEvent();
        e.playState = state;
        return e;
    }

    /** 1 enables the next button, 0 disables it. */
    public static AudioStateEvent nextState(int state) {
        AudioStateEvent e = new AudioStateEvent();
        e.nextState = state;
        return e;
    }

    /** 1 enables the previous button, 0 disables it. */
    public static AudioStateEvent prevState(int state) {
        AudioStateEvent e = new AudioStateEvent();
        e.prevState = state;
        return e;
    }

    /** Cover image of the track that started. */
    public static AudioStateEvent image(String imageUrl) {
        AudioStateEvent e = new AudioStateEvent();
        e.imageUrl = imageUrl;
        return e;
    }

    /** 1 collapses the panel (e.g. while a list scrolls), 0 expands it. */
    public static AudioStateEvent panel(int panelAction) {
        AudioStateEvent e = new AudioStateEvent();
        e.panelAction = panelAction;
        return e;
    }

    /** Screens: show the panel, the player runs. */
    public static AudioStateEvent showPlayer() {
        AudioStateEvent e = new AudioStateEvent();
        e.command = 1;
        return e;
    }

    /** Screens: 0 hides the panel's container; the panel hides itself on 2. */
    public static AudioStateEvent status(int status) {
        AudioStateEvent e = new AudioStateEvent();
        e.status = status;
        return e;
    }

    public int getAction() {
        return action;
    }

    public int getCommand() {
        return command;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return status;
    }

    public int getPanelAction() {
        return panelAction;
    }

    public int getNextState() {
        return nextState;
    }

    public int getPrevState() {
        return prevState;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return playState == 0;
    }

    public boolean isPaused() {
        return playState == 1;
    }

    public boolean isNextEnabled() {
        return nextState == 1;
    }

    public boolean isPrevEnabled() {
        return prevState == 1;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentCount() {
        return currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getBufferDuration() {
        return bufferDuration;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}

/*
 * Holds the playback progress of a video: paused position, pause and completion flags, duration,
 * progress, whether it was shown once, and a dialog flag. saveState and restoreState copy these to
 * and from a Bundle. Nullable fields are written only when set, but restoreState reads every key
 * with a default. After a round trip, unset values therefore come back as 0 or false instead of
 * null.
 */
package ir.tapsell.sdk;

import android.os.Bundle;

public class VideoState extends BaseDialogOptions {
    /**
     * Null means never set. In that case saveState leaves out SHOW_DIALOG.
     */
    private Boolean showDialog = null;
    private boolean videoSeenCompletely = false;
    private boolean videoPaused = false;
    private int pausedPosition = 0;
    private String videoUri = null;
    private Integer videoDuration;
    private Integer donePercentage;
    private Integer doneSeconds;
    private boolean videoShownOnce = false;

    public Boolean getShowDialog() {
        return showDialog;
    }

    public void setPausedPosition(int pausedPosition) {
        this.pausedPosition = pausedPosition;
    }

    public void restoreState(Bundle state) {
        pausedPosition = state.getInt("VIDEO_PAUSED_POSITION", 0);
        videoPaused = state.getBoolean("VIDEO_PAUSED", false);
        videoDuration = state.getInt("VIDEO_DURATION", 0);
        doneSeconds = state.getInt("DONE_SECONDS", 0);
        donePercentage = state.getInt("DONE_PERCENTAGE", 0);
        videoSeenCompletely = state.getBoolean("VIDEO_SEEN_COMPLETELY", false);
        showDialog = state.getBoolean("SHOW_DIALOG", false);
        // Stays null if the Bundle has no VIDEO_URI entry.
        videoUri = state.getString("VIDEO_URI");
        videoShownOnce = state.getBoolean("VIDEO_SHOWN_ONCE", false);
    }

    public void setDonePercentage(Integer donePercentage) {
        this.donePercentage = donePercentage;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setVideoSeenCompletely(boolean videoSeenCompletely) {
        this.videoSeenCompletely = videoSeenCompletely;
    }

    /**
     * Returns the Bundle it was given so the call can be chained.
     */
    public Bundle saveState(Bundle outState) {
        if (doneSeconds != null)
            outState.putInt("DONE_SECONDS", doneSeconds);
        if (donePercentage != null)
            outState.putInt("DONE_PERCENTAGE", donePercentage);
        if (videoDuration != null)
            outState.putInt("VIDEO_DURATION", videoDuration);
        if (showDialog != null)
            outState.putBoolean("SHOW_DIALOG", showDialog);
        if (videoUri != null)
            outState.putString("VIDEO_URI", videoUri);
        outState.putBoolean("VIDEO_PAUSED", videoPaused);
        outState.putInt("VIDEO_PAUSED_POSITION", pausedPosition);
        outState.putBoolean("VIDEO_SEEN_COMPLETELY", videoSeenCompletely);
        outState.putBoolean("VIDEO_SHOWN_ONCE", videoShownOnce);
        return outState;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setDoneSeconds(Integer doneSeconds) {
        this.doneSeconds = doneSeconds;
    }

    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoShownOnce(boolean videoShownOnce) {
        this.videoShownOnce = videoShownOnce;
    }

    public int getPausedPosition() {
        return pausedPosition;
    }

    public boolean isVideoSeenCompletely() {
        return videoSeenCompletely;
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public boolean isVideoShownOnce() {
        return videoShownOnce;
    }
}

package com.talnenix.latestnews.widgets.storyProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of PausableProgressBar, one per story item, run one after the other. hold goes back one
 * item and release skips to the next; StoryAdvanceListener moves on when a bar ends.
 */
public class StoriesProgressView extends LinearLayout {

    public interface Listener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    final List<PausableProgressBar> progressBars = new ArrayList<>();
    Listener listener;
    int current = 0;
    boolean goBack;
    boolean finished;
    private boolean running;
    private final int spacing;
    /** The last durations given; bars made by a later setStoriesCount take them too. */
    private long[] durations = new long[0];

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStoriesCount(int count) {
        destroy();
        removeAllViews();
        progressBars.clear();
        for (int i = 0; i < count; i++) {
            PausableProgressBar bar = new PausableProgressBar(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                params.setMarginStart(spacing);
            }
            bar.setCallback(new StoryAdvanceListener(this, i));
            if (i < durations.length) bar.setDuration(durations[i]);
            progressBars.add(bar);
            addView(bar, params);
        }
        current = 0;
        finished = false;
        goBack = false;
    }

    public void setStoryDurations(long[] durations) {
        this.durations = durations;
        for (int i = 0; i < progressBars.size() && i < durations.length; i++) {
            progressBars.get(i).setDuration(durations[i]);
        }
    }

    private boolean valid(int index) {
        return index >= 0 && index < progressBars.size();
    }

    /**
     * Starts at item from; the bars before it show full.
     */
    public void start(int from) {
        if (!valid(from)) {
            return;
        }
        for (int i = 0; i < from; i++) {
            progressBars.get(i).setMaxWithoutCallback();
        }
        current = from;
        finished = false;
        running = true;
        progressBars.get(from).startProgress();
    }

    public void pause(int index) {
        if (valid(index)) {
            progressBars.get(index).pauseProgress();
        }
    }

    public void resume(int index) {
        if (valid(index)) {
            progressBars.get(index).resumeProgress();
        }
    }

    /**
     * Goes back one item: the running bar is emptied and StoryAdvanceListener starts the one
     * before it.
     */
    public void hold(int index) {
        if (finished || !valid(current)) {
            return;
        }
        goBack = true;
        progressBars.get(current).setMin();
    }

    /**
     * Skips to the next item: the running bar is filled and StoryAdvanceListener starts the next.
     */
    public void release(int index) {
        if (finished || !valid(current)) {
            return;
        }
        progressBars.get(current).setMax();
    }

    public void restart() {
        reset();
        goBack = false;
    }

    public void reset() {
        for (PausableProgressBar bar : progressBars) {
            bar.reset();
        }
        current = 0;
        finished = false;
        running = false;
    }

    public void destroy() {
        for (PausableProgressBar bar : progressBars) {
            bar.clear();
        }
        running = false;
    }

    public int storyCount() {
        return progressBars.size();
    }

    public boolean isRunning() {
        return running && !finished;
    }
}

/*
 * Shows a floating audio player panel whose controls and labels mirror a player that it reaches
 * through AudioStateEvent messages on the default EventBus. Button taps, seek bar drags and the
 * close control post events carrying small state codes, and onEvent applies incoming events to the
 * views on the main thread. The panel slides between a shown and a collapsed width through
 * WidthAnimation, and a shared animating flag blocks a second slide until the first has settled.
 * onCreateView must finish before onStart delivers events, since onEvent and the helpers use the
 * views it looks up.
 */
package app.audioplayer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import app.download.AudioStateEvent;
import app.download.NewsUtils;
import app.download.WidthAnimation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Instances are registered with EventBus only between onStart and onStop, so events posted while
 * stopped are not applied to this fragment.
 */
public class AudioPlayerFragment extends Fragment {


    /**
     * Width in pixels from which the show animation starts; it is static, so every instance shares
     * the last value computed.
     */
    private static int panelOffset;
    /**
     * Public static record of the panel position: 0 after showing and 1 after hiding; it holds -1
     * until the first view is created.
     */
    public static int panelState = -1;
    private ImageView iconImage;
    private ImageButton nextButton, prevButton, playButton;
    private View rootView;
    private View panelView;
    /**
     * True for 1050 ms after a slide begins; showPanel and hidePanel return at once while it is
     * set.
     */
    private boolean animating = false;
    private View iconView2;
    private TextView titleText;
    /**
     * Mirrors play state 1 from the last event that carried a play state; it starts false.
     */
    private boolean playing;

    TextView countText;
    TextView countText2;
    RequestOptions requestOptions;

    TextView durationText;
    TextView bufferDurationText;
    SeekBar progressBar;


    /**
     * Recomputes the slide start width because the screen width changes with rotation; the layout
     * variant is told apart by the panel's tag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example at density 2: a "player" tag gives 500 * 2 = 1000 px, otherwise a 1080 px wide
        // screen gives 1080 - 2 * 10 = 1060 px.
        if (panelView.getTag() != null && panelView.getTag().toString().contentEquals("player"))
            panelOffset = (int) (500 * AppContext.getDensity());
        else
            panelOffset = (int) (NewsUtils.getScreenWidth(AppContext.context) - AppContext.getDensity() * 10);
    }

    /**
     * Builds the view, wires every control to post an AudioStateEvent, then restores state; any
     * exception during setup is rethrown unchecked, so creation fails rather than returning a
     * half-wired view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {


            requestOptions = new RequestOptions().
                    placeholder(R.drawable.ic_audio_player).
                    dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

            // Default start width, replaced below when the inflated layout's panel carries the
            // "player" tag.
            panelOffset = (int) (NewsUtils.getScreenWidth(AppContext.context) - AppContext.getDensity() * 10);


            View root = inflater.inflate(R.layout.audio_player, container, false);
            rootView = root;
            rootView.setVisibility(View.VISIBLE);
            panelView = root.findViewById(R.id.parent);

            if (panelView.getTag() != null && panelView.getTag().toString().contentEquals("player"))
                panelOffset = (int) (500 * AppContext.getDensity());


            countText = root.findViewById(R.id.count);
            countText2 = root.findViewById(R.id.count2);
            iconImage = root.findViewById(R.id.icon);

            // Setting a listener makes the panel clickable, so taps on its empty areas are
            // consumed instead of reaching views behind it.
            panelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // do nothing
                }
            });
            panelView.setFocusableInTouchMode(true);
            panelView.setFocusable(true);
            // restoreFromArguments sets this to 1 when getArguments() is non-null.
            panelState = 0;
            // Close slides the panel with the same animation as hiding, then after 1300 ms posts
            // state 2 and removes the whole player; unlike hidePanel it neither checks nor sets
            // the animating flag.
            root.findViewById(R.id.audio_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    WidthAnimation animation = new WidthAnimation(panelView,
                            1);

                    panelView.startAnimation(animation);


                    NewsUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AudioStateEvent(2));
                            rootView.setVisibility(View.GONE);
                        }
                    }, 1300);
                }
            });

            titleText = root.findViewById(R.id.title);
            prevButton = root.findViewById(R.id.prev);
            nextButton = root.findViewById(R.id.next);
            // Previous and next start dimmed and disabled until arguments, or an event with next
            // or previous state 1, enable them.
            prevButton.setAlpha(0.5f);
            nextButton.setAlpha(0.5f);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            playButton = root.findViewById(R.id.play);
            // Starts with the pause icon, which an argument "pp" of false or an event with play
            // state 1 replaces with the play icon.
            playButton.setImageResource(R.drawable.ic_music_player_pause);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playing is true while the player is paused (play state 1), so a tap sends
                    // play (0) then, and pause (1) while it plays.
                    if (playing)
                        EventBus.getDefault().post(new AudioStateEvent(0));
                    else
                        EventBus.getDefault().post(new AudioStateEvent(1));
                }
            });
            iconView2 = root.findViewById(R.id.icon2);

            // Toggles by the panel's current visibility, so the opener hides a visible panel and
            // shows a gone one.
            root.findViewById(R.id.opener).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (panelView.getVisibility() == View.GONE) {
                        showPanel();
                    } else {
                        hidePanel();
                    }

                }
            });
            root.findViewById(R.id.audio_min).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePanel();
                }
            });

            // The title falls back to the generic audio label until an event with a title longer
            // than two characters replaces it; next posts state 3 and previous below posts 4.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleText.setText(requireActivity().getString(R.string.audio));
                    EventBus.getDefault().post(new AudioStateEvent(3));
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleText.setText(requireActivity().getString(R.string.audio));
                    EventBus.getDefault().post(new AudioStateEvent(4));
                }
            });
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AudioStateEvent(5));
                }
            });

            // Must run after all the views above are found, since it writes to the buttons,
            // labels, icon and panel.
            restoreFromArguments();
            setupSeekBar();
            return root;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Collapses the panel and swaps the opener icon partway through; panelState changes at once,
     * before the animation ends.
     */
    private void hidePanel() {
        if (animating)
            return;
        animating = true;
        WidthAnimation animation = new WidthAnimation(panelView,
                1);

        panelView.startAnimation(animation);
        panelState = 1;
        // 500 ms after starting, the opener background switches to its collapsed drawable.
        NewsUtils.runDelayed(new Runnable() {
            public void run() {
                iconView2.setBackgroundResource(R.drawable.audio_playert);
            }
        }, 500);

        // This 1050 ms delay is what limits slides to one at a time: any show or hide request
        // before it runs is dropped, not queued.
        NewsUtils.runDelayed(new Runnable() {
            public void run() {
                animating = false;
            }
        }, 1050);
    }

    /**
     * Expands the panel from panelOffset, so the current offset must already be computed; the
     * opener icon switches back after 300 ms.
     */
    private void showPanel() {

        if (animating)
            return;
        animating = true;
        WidthAnimation animation = new WidthAnimation(panelView,
                0);
        animation.setStartWidth(panelOffset);
        panelView.startAnimation(animation);
        panelState = 0;
        NewsUtils.runDelayed(new Runnable() {
            public void run() {
                iconView2.setBackgroundResource(R.drawable.audio_player);
            }
        }, 300);
        NewsUtils.runDelayed(new Runnable() {
            public void run() {
                animating = false;
            }
        }, 1050);
    }

    /**
     * Looks up the progress views from rootView, so it has to run after onCreateView has assigned
     * it.
     */
    private void setupSeekBar() {
        durationText = rootView.findViewById(R.id.textDuration);
        bufferDurationText = rootView.findViewById(R.id.textBufferDuration);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Progress set from onEvent arrives with b false and is not echoed back, which keeps
        // updates from the player from turning into seek requests.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Only seeks started by the user are reported
                if (b)
                    EventBus.getDefault().post(AudioStateEvent.seek(i));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    // Restores the player controls from the fragment arguments, or slides the panel in when there are none
    private void restoreFromArguments() {

        // With arguments, the panel starts collapsed and every control takes its value from the
        // bundle; Bundle.getBoolean gives false and getInt gives 0 for absent keys, so missing
        // flags leave the buttons disabled.
        if (getArguments() != null) {
            panelView.setVisibility(View.GONE);
            iconView2.setBackgroundResource(R.drawable.audio_playert);
            panelState = 1;
            Bundle bundle = getArguments();
            if (bundle.getBoolean("p")) {
                prevButton.setEnabled(true);
                prevButton.setAlpha(1.0f);
            } else {
                prevButton.setEnabled(false);
                prevButton.setAlpha(0.5f);

            }

            if (bundle.getBoolean("n")) {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0f);
            } else {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.5f);
            }


            titleText.setText(bundle.getString("t"));
            if (bundle.getBoolean("pp"))
                playButton.setImageResource(R.drawable.ic_music_player_pause);
            else
                playButton.setImageResource(R.drawable.ic_music_player_play);
            // "cc" is shown one-based: "cc" 2 and "tc" 7 give "3/7".
            countText.setText((bundle.getInt("cc") + 1) + "/" + bundle.getInt("tc"));
            countText2.setText((bundle.getInt("cc") + 1) + "/" + bundle.getInt("tc"));

            // A missing value or a string of two characters or fewer is skipped, so the
            // placeholder icon stays.
            if (bundle.getString("imgurl") != null && bundle.getString("imgurl").length() > 2) {
                Glide.with(getContext()).
                        load(bundle.getString("imgurl")).
                        apply(requestOptions).
                        into(iconImage);
            }
        } else {
            // Without arguments the panel is hidden first and slides in 800 ms later from
            // panelOffset; this path does not set the animating flag.
            panelView.setVisibility(View.GONE);
            NewsUtils.runDelayed(new Runnable() {
                @Override
                public void run() {

                    WidthAnimation animation = new WidthAnimation(panelView,
                            0);
                    animation.setStartWidth(panelOffset);
                    panelView.startAnimation(animation);
                }
            }, 800);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Registration comes before super.onStart; an exception from either call is printed, not
     * thrown.
     */
    @Override
    public void onStart() {
        try {
            EventBus.getDefault().register(this);
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unregistering here pairs with the registration in onStart, so no events reach the views once
     * the fragment is stopped.
     */
    @Override
    public void onStop() {
        try {
            EventBus.getDefault().unregister(this);
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one event in a fixed order: panel slide, next and previous buttons, then at most one
     * of finished, title or play state, then progress, counts, image and the hide text. Any
     * exception is printed and the rest of that event is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent event) {
        try {


            // Panel action 1 hides and 0 shows; other values leave the panel as it is.
            if (event.getPanelAction() == 1)
                hidePanel();
            else if (event.getPanelAction() == 0)
                showPanel();


            // Enabling either button also shows the pause icon; a state other than 0 or 1 leaves
            // that button unchanged.
            if (event.getNextState() == 1) {
                nextButton.setAlpha(1.0f);
                nextButton.setEnabled(true);
                playButton.setImageResource(R.drawable.ic_music_player_pause);
            } else if (event.getNextState() == 0) {
                nextButton.setAlpha(0.5f);
                nextButton.setEnabled(false);
            }
            if (event.getPrevState() == 1) {
                prevButton.setAlpha(1.0f);
                prevButton.setEnabled(true);
                playButton.setImageResource(R.drawable.ic_music_player_pause);
            } else if (event.getPrevState() == 0) {
                prevButton.setAlpha(0.5f);
                prevButton.setEnabled(false);
            }
            // A finished event posts state 2 and removes the player after 1300 ms, then returns,
            // so nothing later in this method runs for it.
            if (event.isFinished()) {
                NewsUtils.runDelayed(new Runnable() {
                    public void run() {

                        EventBus.getDefault().post(new AudioStateEvent(2));
                        rootView.setVisibility(View.GONE);
                    }
                }, 1300);
                return;
            } else if (event.getTitle() != null && event.getTitle().length() > 2) {
                titleText.setText(event.getTitle());
                return;
            } else if (event.getPlayState() >= 0) {

                if (playButton != null)
                    playButton.setImageResource(event.getPlayState() == 1 ? R.drawable.ic_music_player_play : R.drawable.ic_music_player_pause);
                playing = event.getPlayState() == 1;
            }


            // Status 2 hides the whole player after 1000 ms, but only when it is currently
            // visible.
            if (event.getStatus() == 2) {
                if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                    NewsUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
            {
                // A non-null duration means the event carries progress, so buffer text, duration
                // text and seek position are set together.
                if (event.getDuration() != null) {
                    String buffZ = event.getBufferDuration();
                    String maxZ = event.getDuration();
                    int towZ = event.getProgress();
                    bufferDurationText.setText(buffZ);
                    durationText.setText(maxZ);
                    progressBar.setProgress(towZ);
                }

                // Counts apply only when the total is positive; index 0 of total 5 shows "1/5" in
                // both labels.
                if (event.getTotalCount() > 0) {
                    countText.setText((event.getCurrentIndex() + 1) + "/" + event.getTotalCount());
                    countText2.setText((event.getCurrentIndex() + 1) + "/" + event.getTotalCount());
                }


                // Unlike the argument path, any non-null URL is loaded here, with no length check.
                if (event.getImageUrl() != null) {
                    Glide.with(getContext()).
                            load(event.getImageUrl()).
                            apply(requestOptions).
                            into(iconImage);
                }
            }

            // The text "hide" removes the player at once, without the delay used by status 2 and
            // by finishing.
            if (event.getText() != null) {
                if ("hide".contentEquals(event.getText())) {
                    rootView.setVisibility(View.GONE);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Foreground service that plays a queue of audio tracks with MediaPlayer, steered by
 * AudioStateEvent messages on the EventBus and reporting its state back on the same bus.
 * onStartCommand registers for events and posts a placeholder foreground notification. An event
 * carrying data appends a track map to the playlist, and action -1 prepares the track at
 * currentIndex; onPrepared then starts playback, starts a 100 ms progress timer and rebuilds the
 * notification. The fields mediaPlayer, isPrepared, currentIndex and playlist are shared by every
 * callback, and isPrepared gates each start, pause and seek. Audio focus losses pause playback,
 * and a later gain resumes it only if it had been playing.
 */
package com.talnenix.latestnews.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.download.AudioStateEvent;
import app.download.CloseMarker;
import app.download.NewsUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AudioService
        extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Null until the first prepareTrack, and set back to null by close, by a handled error and by
     * onDestroy; prepareTrack replaces it with a fresh instance for each track.
     */
    MediaPlayer mediaPlayer;
    /**
     * Each entry is a track map read by the keys "Title", "StreamUrl", "thumb_url1", "id",
     * "fromAlbum" and "albumID". onStartCommand replaces it with an empty list, so a repeated
     * start drops the queue.
     */
    ArrayList<HashMap<String, String>> playlist;
    /**
     * Index of the track being prepared or played; playNext, playPrevious and onCompletion each
     * check the playlist bounds before moving it.
     */
    int currentIndex;
    /**
     * Set to false at the start of prepareTrack and to true in onPrepared. Start, pause and seek
     * check it first, because MediaPlayer rejects those calls before preparation finishes.
     */
    boolean isPrepared = false;
    private Toast toast;
    private AudioManager audioManager;
    /**
     * Recorded on each focus loss and read on AUDIOFOCUS_GAIN to decide whether playback resumes.
     */
    private boolean wasPlayingBeforeFocusLoss;
    /**
     * Static, so it is shared by every instance. It is cancelled on track changes, close,
     * completion and destroy, and onPrepared creates a new one for each prepared track.
     */
    private static Timer progressTimer;
    /**
     * Last duration in milliseconds, refreshed on every progress tick. seekHandler uses it to turn
     * a percentage into a position, so a seek that arrives before the first tick lands at 0.
     */
    private int duration;
    private ImageLoader imageLoader;
    /**
     * Static flag that other code can read to tell whether the player is alive. It becomes true in
     * onCreate and false on close, on a handled error and in onDestroy.
     */
    public static boolean isRunning = false;

    /**
     * Started-only service: returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        currentIndex = 0;
        super.onCreate();
        isRunning = true;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests long-term music focus once, at creation; later focus changes arrive in
        // onAudioFocusChange, and onDestroy abandons the focus.
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Couldn't gain audio focus, handle accordingly
            stopSelf();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * is the main thread, so the timer ticks touch MediaPlayer there and not on the Timer thread.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            try {
                int currentPosition = mediaPlayer.getCurrentPosition();
                duration = mediaPlayer.getDuration();
                // The percentage is position * 100 / duration with integer division, e.g. 30000 of
                // 120000 ms gives 25. A duration of 0 throws ArithmeticException, which is caught
                // below, so no event is posted for that tick.
                Integer[] res = {currentPosition, duration, currentPosition * 100 / duration};
                // Subscribers get the percentage together with the formatted position and
                // duration.
                EventBus.getDefault().post(new AudioStateEvent(res[2], NewsUtils.formatDuration(res[0]), NewsUtils.formatDuration(res[1])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // EventBus throws if a subscriber registers twice, and every start of the service passes
        // through here.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        playlist = new ArrayList<>();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only on API 26 and up. Re-creating an existing channel id
        // cannot raise its importance, so this LOW channel stays in force when updateNotification
        // later asks for DEFAULT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Player", "Player", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Player");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Player")
                .setSmallIcon(R.drawable.ic_audio_player)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Preparing media...")
                .setPriority(-1)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false);
        Notification notification = notificationBuilder.build();
        // Startup notification with fixed text. updateNotification reposts under the same id
        // 32423234, so it replaces this notification instead of adding a second one.
        startForeground(32423234, notification);
        // START_STICKY lets the system recreate the service after it is killed; the intent, which
        // may then be null, is never read here.
        return START_STICKY;
    }

    /**
     * Rebuilds the whole custom notification from the current state and reposts it as the
     * foreground notification; it is called after every play, pause, track change and preparation.
     */
    private void updateNotification() {
        // The track title is read only once the track is prepared; while it is loading, the
        // generic audio string is shown.
        String title = isPrepared ? playlist.get(currentIndex).get("Title") : getString(R.string.audio);
        boolean showNext = playlist.size() > 1;
        boolean showPrev = playlist.size() > 1;

        boolean playBtmVisivility = false;
        // The pause button is shown while playing and also while a track is still preparing;
        // otherwise the play button is shown. Example: a prepared track that is paused shows play.
        if ((mediaPlayer != null && mediaPlayer.isPlaying()) || !isPrepared) {
            // If media is playing, show pause button
            playBtmVisivility = true;
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Player", "Player", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Player");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The layout must contain the ids title, pause, play, prev, next, close, textarea and
        // notifi_img_thumb that are set below.
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.layout_player_notifi);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Player")
                .setSmallIcon(R.drawable.ic_audio_player)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setShowWhen(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        remoteViews.setTextViewText(R.id.title, title);

        if (playBtmVisivility) {
            remoteViews.setViewVisibility(R.id.pause, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.play, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.pause, View.GONE);
            remoteViews.setViewVisibility(R.id.play, View.VISIBLE);
        }

        // These bare action intents are used only as broadcasts below API 26.
        Intent intent = new Intent("akharinkhabar.audioplayer.previous");
        Intent intentClose = new Intent("akharinkhabar.audioplayer.close");
        Intent intentPause = new Intent("akharinkhabar.audioplayer.pause");
        Intent intentNext = new Intent("akharinkhabar.audioplayer.next");
        Intent intentPlay = new Intent("akharinkhabar.audioplayer.play");
        Intent intentTitle = new Intent("akharinkhabar.audioplayer.title");

        PendingIntent pendPrevious = null;
        PendingIntent pendClose = null;
        PendingIntent pendPause = null;
        PendingIntent pendNext = null;
        PendingIntent pendPlay = null;
        PendingIntent pendTitle = null;
        // On API 26 and up, each button targets MusicHandleBtnService explicitly with the same
        // action string. Below that, it sends a broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent prevIntent = new Intent(this, MusicHandleBtnService.class);
            prevIntent.setAction("akharinkhabar.audioplayer.previous");
            Intent closeIntent = new Intent(this, MusicHandleBtnService.class);
            closeIntent.setAction("akharinkhabar.audioplayer.close");

            Intent pauseIntent = new Intent(this, MusicHandleBtnService.class);
            pauseIntent.setAction("akharinkhabar.audioplayer.pause");

            Intent nextIntent = new Intent(this, MusicHandleBtnService.class);
            nextIntent.setAction("akharinkhabar.audioplayer.next");

            Intent playIntent = new Intent(this, MusicHandleBtnService.class);
            playIntent.setAction("akharinkhabar.audioplayer.play");

            Intent titleIntent = new Intent(this, MusicHandleBtnService.class);
            titleIntent.setAction("akharinkhabar.audioplayer.title");

            // All six PendingIntents use request code 0. They stay distinct because their actions
            // differ, and FLAG_UPDATE_CURRENT reuses each one across rebuilds.
            pendPrevious = PendingIntent.getService(getApplicationContext(), 0, prevIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            pendClose = PendingIntent.getService(getApplicationContext(), 0, closeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendPause = PendingIntent.getService(getApplicationContext(), 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendNext = PendingIntent.getService(getApplicationContext(), 0, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendPlay = PendingIntent.getService(getApplicationContext(), 0, playIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendTitle = PendingIntent.getService(getApplicationContext(), 0, titleIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendPrevious = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            pendClose = PendingIntent.getBroadcast(getApplicationContext(), 0, intentClose, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendPause = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPause, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendNext = PendingIntent.getBroadcast(getApplicationContext(), 0, intentNext, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendPlay = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPlay, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            pendTitle = PendingIntent.getBroadcast(getApplicationContext(), 0, intentTitle, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setOnClickPendingIntent(R.id.prev,pendPrevious);
        remoteViews.setOnClickPendingIntent(R.id.close,pendClose);
        remoteViews.setOnClickPendingIntent(R.id.pause,pendPause);
        remoteViews.setOnClickPendingIntent(R.id.next,pendNext);
        remoteViews.setOnClickPendingIntent(R.id.play,pendPlay);
        remoteViews.setOnClickPendingIntent(R.id.textarea,pendTitle);

        // loadImageSync blocks the caller, which is the main thread, until the thumbnail loads or
        // fails. Any failure, including an index outside an empty playlist, is swallowed so the
        // notification is still posted without an image.
        try {
            imageLoader = ImageLoader.getInstance();
            // The image loader is initialised lazily the first time a notification needs it.
            if (!imageLoader.isInited())
                AppContext.initImageLoader();
            remoteViews.setImageViewBitmap(R.id.notifi_img_thumb, imageLoader.loadImageSync(playlist.get(currentIndex).get("thumb_url1"), (DisplayImageOptions) null));
        } catch (Exception e) {
        }

        notificationBuilder.setCustomContentView(remoteViews);
        // The expanded view uses the same layout, but only on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setCustomBigContentView(remoteViews);
        }

        Notification notification = notificationBuilder.build();
        // Calling startForeground again with the same id updates the notification that is already
        // shown.
        startForeground(32423234, notification);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Falls through: permanent and transient losses are handled the same way.
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (null != mediaPlayer) {
                    // The playing state is captured before pause() so that a later gain can tell
                    // whether playback was active.
                    wasPlayingBeforeFocusLoss = mediaPlayer.isPlaying();
                }
                pause();
                break;
            // Ducking also records wasPlayingBeforeFocusLoss, and pauses rather than lowering the
            // volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time
                if (null != mediaPlayer) {
                    wasPlayingBeforeFocusLoss = mediaPlayer.isPlaying();
                }
                pause();
                break;
            // With no player, GAIN only creates an empty one and does not set a source or start
            // it. With wasPlayingBeforeFocusLoss false, nothing happens, so focus returning does
            // not resume audio the user had paused.
            case AudioManager.AUDIOFOCUS_GAIN:
                // Gained focus
                if (mediaPlayer == null) {
                    // If the media player hasn't been initialized or has been released,
                    // initialize it
                    initMediaPlayer();
                } else if (wasPlayingBeforeFocusLoss) {
                    // If we were playing before the loss of focus, resume playback
                    if (isPrepared) // Make sure we're prepared
                        mediaPlayer.start();
                    updateNotification();
                    // playState(0) tells subscribers that the player is in the playing state.
                    EventBus.getDefault().post(AudioStateEvent.playState(0));
                }
                break;
            default:
                Log.d("AudioService", "Unknown audio focus change code: " + focusChange);
                break;
        }

    }

    /**
     * Every AudioStateEvent on the bus arrives here on the main thread, including events this
     * service posts itself. The switch acts only on actions -1 to 5, while the data, delay and
     * progress checks below run for any event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent event) {
        try {
            switch (event.getAction()) {
                case -1:
                    // prepare the current track
                    prepareTrack();
                    updateNotification();
                    break;
                case 0:
                    // play
                    if (isPrepared)
                        mediaPlayer.start();
                    updateNotification();
                    EventBus.getDefault().post(AudioStateEvent.playState(0));
                    break;
                case 1:
                    // pause
                    pause();
                    break;
                case 2:
                    // close
                    if (mediaPlayer != null) {
                        // reset before release stops any playback or preparation in progress; the
                        // null assignment makes later null checks skip this player.
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // stopSelf only requests destruction; onDestroy later repeats this cleanup,
                    // guarded by the null checks.
                    stopSelf();
                    stopForeground(true);
                    isRunning = false;
                    // An event with a null CloseMarker tells subscribers that the player closed.
                    EventBus.getDefault().post(new AudioStateEvent((CloseMarker) null));
                    if (progressTimer != null)
                        progressTimer.cancel();
                    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade after a button
                    // tap.
                    Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    sendBroadcast(it);
                    break;
                case 3:
                    // next
                    if (progressTimer != null)
                        progressTimer.cancel();
                    playNext();
                    updateNotification();
                    break;
                case 4:
                    // previous
                    if (progressTimer != null)
                        progressTimer.cancel();
                    playPrevious();
                    updateNotification();
                    break;
                case 5:
                    // open the news detail of the current track
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, NewsDetailActivityNew.class);
                    // The detail screen receives the current track's "id" under "key". A service
                    // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    bundle.putString("key", playlist.get(currentIndex).get("id"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    Intent it2 = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    sendBroadcast(it2);
                    break;
            }
            // Data is appended after the action runs, so an event that carries both action -1 and
            // data on an empty playlist prepares nothing and only then adds the track.
            if (event.getData() != null)
                addToPlaylist(event.getData());

            if (event.isDelayed()) {
                // The delayed task receives this service and runs after 1000 ms.
                NewsUtils.runDelayed(new AudioDelayedTask(this), 1000);
            }
            // A progress of 0 or more is a seek request in percent. It is handed to seekHandler as
            // a bundled message.
            if (event.getProgress() >= 0) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("progress", event.getProgress());
                msg.setData(data);
                seekHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances only when another track follows, then republishes the button states. Example: size
     * 3, index 1 gives index 2, prepares it, posts (2, 3), disables next and enables previous. At
     * the last index, only the button states are posted.
     */
    private void playNext() {
        if (playlist.size() > currentIndex + 1) {
            currentIndex++;
            prepareTrack();
            EventBus.getDefault().post(new AudioStateEvent(currentIndex, playlist.size()));
        }

        if (playlist.size() <= currentIndex + 1) {
            // next button disabled
            EventBus.getDefault().post(AudioStateEvent.nextState(0));
        }
        if (currentIndex > 0) {
            // previous button enabled
            EventBus.getDefault().post(AudioStateEvent.prevState(1));
        }
    }

    /**
     * Mirror of playNext. Example: size 3, index 1 gives index 0, prepares it, posts (0, 3),
     * disables previous and enables next.
     */
    private void playPrevious() {
        if (currentIndex - 1 >= 0) {
            currentIndex--;
            prepareTrack();
            EventBus.getDefault().post(new AudioStateEvent(currentIndex, playlist.size()));
        }

        if (currentIndex <= 0) {
            // previous button disabled
            EventBus.getDefault().post(AudioStateEvent.prevState(0));
        }

        if (playlist.size() - 1 > currentIndex) {
            // next button enabled
            EventBus.getDefault().post(AudioStateEvent.nextState(1));
        }
    }

    /**
     * Posts the paused state and refreshes the notification even when nothing was playing, so the
     * UI always shows paused after this call.
     */
    private void pause() {
        // Short-circuit: isPlaying is called only once the player is prepared.
        if (isPrepared && mediaPlayer.isPlaying())
            mediaPlayer.pause();
        EventBus.getDefault().post(AudioStateEvent.playState(1));
        updateNotification();
    }

    /**
     * Auto-advance: at the last track the index stays where it is, so prepareTrack loads that same
     * track again. Example: size 2, index 1 stays at 1 and posts next disabled and previous
     * enabled.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (progressTimer != null)
            progressTimer.cancel();
        initMediaPlayer();
        if (currentIndex + 1 < playlist.size()) {
            currentIndex++;
        }
        if (currentIndex >= playlist.size() - 1) {
            EventBus.getDefault().post(AudioStateEvent.nextState(0));
        }
        if (currentIndex > 0) {
            EventBus.getDefault().post(AudioStateEvent.prevState(1));
        }
        EventBus.getDefault().post(new AudioStateEvent(currentIndex, playlist.size()));
        EventBus.getDefault().post(new AudioStateEvent());
        prepareTrack();
        updateNotification();
    }

    /**
     * Rejects duplicates: entries that came from an album are compared by albumID, other entries
     * by id. Each map must contain "fromAlbum" and the compared key. Otherwise contentEquals
     * throws NullPointerException, which onEvent catches, and the track is not added.
     */
    final void addToPlaylist(HashMap<String, String> hs) {
        for (HashMap<String, String> h : playlist) {
            if (h.get("fromAlbum").contentEquals("1") && h.get("albumID").contentEquals(hs.get("albumID"))) {
                // The duplicate message is shown, and the list stays unchanged.
                showToast("این موسیقی قبلا به لیست اضافه شده است.");
                return;
            }
            if (!h.get("fromAlbum").contentEquals("1") && h.get("id").contentEquals(hs.get("id"))) {
                showToast("این موسیقی قبلا به لیست اضافه شده است.");
                return;
            }
        }
        playlist.add(hs);
        // Republishes the index and size so subscribers can update the queue counter.
        EventBus.getDefault().post(new AudioStateEvent(currentIndex, playlist.size()));
        // From the second track on, next is enabled, and a waiting-list toast appears when the
        // first entry did not come from an album.
        if (playlist.size() > 1) {
            // next icon enable
            EventBus.getDefault().post(AudioStateEvent.nextState(1));
            if (!playlist.get(0).get("fromAlbum").contentEquals("1")) {
                //next file item
                showToast(getString(R.string.file_waiting_list));
            }
        }
    }

    /**
     * Creates the player and wires the prepared, completion and error listeners only once. An
     * existing player is just reset to the idle state, keeping its listeners.
     */
    final void initMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else
            mediaPlayer.reset();
    }

    /**
     * The identity check ignores callbacks from a player that has since been replaced. Only after
     * this point is isPrepared true and the timer running.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            isPrepared = true;
            mp.start();
            updateNotification();
            EventBus.getDefault().post(new AudioStateEvent(playlist.get(currentIndex).get("Title")));
            // start progressTimer
            progressTimer = new Timer();
            // Ticks start immediately and repeat every 100 ms. Each tick only sends a message to
            // progressHandler.
            progressTimer.scheduleAtFixedRate(new ProgressTask(), 0, 100L);

            String id = playlist.get(currentIndex).get("id");
            // The id of the track that just started is handed to a background task.
            NewsUtils.runInBackground(new TrackStartedTask(this, id));

            // Subscribers receive the current track's thumbnail URL.
            EventBus.getDefault().post(AudioStateEvent.image(playlist.get(currentIndex).get("thumb_url1")));

        }
    }

    /**
     * When called, this restarts playback, so a seek on a paused track also resumes it.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Acts only for the current player after it was prepared; errors during preparation fall
     * through to return true. Returning true marks the error as handled, so MediaPlayer does not
     * also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && isPrepared) {
            showToast("با عرض تاسف مشکلی در دریافت و پخش موسیقی بوجود آمد لطفا مجدد تلاش کنید.");
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isRunning = false;
            stopSelf();
            EventBus.getDefault().post(AudioStateEvent.playState(1));
            EventBus.getDefault().post(new AudioStateEvent((CloseMarker) null));
            EventBus.getDefault().post(AudioStateEvent.status(2));
        }
        return true;
    }

    /**
     * Cancelling the previous toast first keeps messages from queueing behind each other.
     */
    public void showToast(String message) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Always releases and recreates the player, so it works from any player state. Clearing
     * isPrepared first makes start, pause, seek and the notification title treat the track as
     * loading until onPrepared.
     */
    private void prepareTrack() {
        isPrepared = false;

        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            initMediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With an empty playlist the new player stays idle with no source, and onPrepared
            // never fires.
            if (playlist != null && playlist.size() > 0)
                if (playlist.get(currentIndex) != null) {
                    String url = playlist.get(currentIndex).get("StreamUrl");
                    mediaPlayer.setDataSource(url);
                    // prepareAsync returns at once, and playback begins in onPrepared. A bad URL
                    // or I/O failure is only printed, and the track stays unprepared.
                    mediaPlayer.prepareAsync();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Handler seekHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            try {
                if (null != mediaPlayer && isPrepared) {
                    int progress = msg.getData().getInt("progress");
                    // progress / 100 * duration in float, truncated to int. Example: 25 of 120000
                    // ms seeks to 30000.
                    int seekTo = (int) (progress / 100F * duration);
                    try {
                        mediaPlayer.seekTo(seekTo);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on the Timer's own thread and only forwards a tick to progressHandler, so all
     * MediaPlayer reads happen on the handler's thread.
     */
    private final class ProgressTask extends TimerTask {
        ProgressTask() {
        }

        @Override
        public void run() {
            progressHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Releases the player, removes the notification, unregisters from the bus, cancels and clears
     * the static timer and abandons focus. All of it sits in one try, so an exception skips the
     * later steps, while super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopForeground(true);
            EventBus.getDefault().unregister(this);
            isRunning = false;
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}

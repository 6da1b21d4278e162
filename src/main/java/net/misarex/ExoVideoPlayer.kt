/*
 * Plays one video through a player that prepare builds, alongside an ads loader built from the
 * constructor URL. The constructor also makes a data source factory carrying an app user agent.
 * prepare creates the player, picks a media source from the video path's ending, may wrap it with
 * the ads loader, and starts it. release stores the position for the next prepare, then tears down
 * the player and ads loader. pause, setPlayWhenReady and setVolume do nothing until a player
 * exists.
 */
package net.misarex

import a5.d_2
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.adivery.sdk.R
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import d4.g_2
import d4.i0_2
import d4.i_2
import d4.j0_2
import d4.o0_2
import org.xmlpull.v1.XmlPullParserException
import t5.k_2
import t5.p_2
import u5.a0_2
import z4.a_2
import z4.w_2

// exoplayer:2.11.6


class ExoVideoPlayer @Throws(XmlPullParserException::class) constructor(
    context: Context,
    url: String?,
    listener: j0_2.a_2,
    prefetch: Boolean
) {

    private var prefetch = prefetch
    /**
     * Set by release and read by prepare; while it is nonzero, prepare skips the ad wrapping.
     */
    private var position: Long = 0
    private var player: o0_2? = null
    private val dataSourceFactory: p_2
    private var listener: j0_2.a_2 = listener
    private var adsLoader: AdsLoader? = null


    init {

        val fetcher = HttpAdFetcher(context)
        adsLoader = AdsLoader
            .Builder(context, fetcher)
            .build(Uri.parse(url))

        // The user agent reads like "MyApp/1.2 (Linux;Android 10) ExoPlayerLib/2.11.6", with "?"
        // as the version when package info can't be read.
        val appName = context.getString(R.string.app_name)
        var versionName: String? = "?"
        try {
            val packageName = context.packageName
            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // the "?" placeholder stays in the user agent
        }

        dataSourceFactory = p_2(
            context,
            "$appName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.11.6"
        )
    }

    fun prepare(
        context: NewsDetailActivityNew,
        view: PlayerView?,
        videoUrl: String?,
        renderersFactory: i_2,
        trackSelector: DefaultTrackSelector,
        playWhenReady: Boolean
    ) {

        // A value of 9000 ms is used when playback starts at once and 3000 ms otherwise; the same
        // value goes to all four arguments of c.
        val maxBufferMs = if (playWhenReady) 9 * 1000 else 3 * 1000
        val loadControlBuilder = g_2.a_2()
        loadControlBuilder.b(k_2())
        loadControlBuilder.c(
            maxBufferMs, maxBufferMs,
            maxBufferMs, maxBufferMs
        )
        loadControlBuilder.e()
        loadControlBuilder.d()
        val loadControl = loadControlBuilder.a()
        val builder = o0_2.a_2(context, renderersFactory)
        builder.c(trackSelector)
        builder.b(loadControl)
        player = builder.a()
        adsLoader?.setPlayer(player)


        view?.u(player)

        view?.keepScreenOn = true



        val uri = Uri.parse(videoUrl)
        // content type from the path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other
        val path = uri.path
        val type = if (path != null) {
            val lowerPath = a0_2.E(path)
            if (lowerPath.endsWith(".mpd")) {
                0
            } else if (lowerPath.endsWith(".m3u8")) {
                2
            } else if (lowerPath.matches(Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?"))) {
                1
            } else {
                3
            }
        } else {
            3
        }
        var mediaSource: a_2
        when (type) {
            0 -> mediaSource = DashMediaSource.Factory(dataSourceFactory).a(uri)
            1 -> mediaSource = SsMediaSource.Factory(dataSourceFactory).a(uri)
            2 -> mediaSource = HlsMediaSource.Factory(dataSourceFactory).a(uri)
            3 -> mediaSource = w_2.a_2(dataSourceFactory).a(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }

        // Ad wrapping happens only when prefetch is set and no position has been saved yet, so a
        // prepare after a release that recorded a nonzero position uses the plain source.
        if (prefetch && position == 0L) {
            mediaSource = d_2(mediaSource, dataSourceFactory, adsLoader, view)
        }

        if (player != null) {
            // Passes the stored position, which is 0 until release() records one.
            player!!.e(
                player!!.l(),
                position
            )
        }

        player?.D(listener)
        player?.c0(mediaSource)
        player?.m(playWhenReady)
    }

    /**
     * Reports false when no player has been created.
     */
    val isPlaying: Boolean?
        get() = if (player != null) player!!.isPlaying else false

    fun release() {
        if (player != null) {
            // Captures the position before teardown so the next prepare passes it to player.e.
            position = player!!.o()
            player!!.l()
            player!!.B(listener)
            player?.d0()

            // The ads loader is released and detached only when a player exists; if prepare was
            // never called, it stays as built.
            adsLoader?.let {
                it.release()
                it.setPlayer(null)
                it.stop()
            }
        }
    }

    fun pause() {
        player?.m(false)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.m(playWhenReady)
    }

    fun setVolume(volume: Float) {
        player?.i0(i0_2(volume))
    }
}

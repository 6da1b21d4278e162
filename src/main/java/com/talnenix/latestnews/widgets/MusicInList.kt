/*
 * A list row for an album-style news item: callers push values through the setters and then call
 * bindNews, which fills in the counts, title, cover and bookmark state and fetches the album's
 * track list over Volley. While that request runs, the content layout is hidden behind a progress
 * wheel. A failed, unsent or completed request ends in showContent, unless a newer trackId was set
 * first. Parsed records stay in dataList until playAlbum turns each one into a map posted on
 * EventBus, starting AudioService first when it is not running. Title and image taps post
 * NewsSelectedEvent, and the companion functions let static callers trigger the same actions.
 */
package com.talnenix.latestnews.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import app.download.AudioStateEvent
import app.download.NewsSelectedEvent
import app.download.NewsUtils
import app.net.XmlParser
import com.bumptech.glide.Glide
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.services.AudioService
import com.talnenix.latestnews.volley.VolleyController
import com.pnikosis.materialishprogress.ProgressWheel
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest

/**
 * Inflates its layout into itself in init, so the lazily found child views exist by the time any
 * method touches them.
 */
class MusicInList
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        /**
         * Initial newsId, so a tap before setNewsId posts NewsSelectedEvent with id 0.
         */
        const val DEFAULT_VALUE = 0

        /** Hooks the app's shared click and response dispatchers call (app.ads.dispatch). */
        @JvmStatic
        fun showContentCallback(music: MusicInList) = music.showContent()

        /**
         * onPauseClick and startPlaylistPlayback both run playAlbum, the same path as a tap on the
         * play image.
         */
        @JvmStatic
        fun onPauseClick(music: MusicInList) = music.playAlbum()

        @JvmStatic
        fun startPlaylistPlayback(music: MusicInList) = music.playAlbum()

        /**
         * performClick runs the title's listener, which posts NewsSelectedEvent.
         */
        @JvmStatic
        fun postPlayEvent(music: MusicInList) = music.titleText.performClick()

        /**
         * Passes the child view itself, so the listener sees the same clicked view as a real tap
         * would.
         */
        @JvmStatic
        fun invokeBookmarkClick(listener: OnClickListener, music: MusicInList) = listener.onClick(music.bookmarkIcon)

        @JvmStatic
        fun invokeLikeClick(listener: OnClickListener, music: MusicInList) = listener.onClick(music.likeView)

        @JvmStatic
        fun invokeMoreClick(listener: OnClickListener, music: MusicInList) = listener.onClick(music.moreIcon)
    }

    // An empty string makes bindNews hide the matching text view.
    private var commentCount: String = ""
    private var clickCount: String = ""
    private var visitCount: String = ""
    private var thumbUrl: String = ""
    private var newsId: Int = DEFAULT_VALUE
    // Records from XmlParser, each read through titleKey and streamUrlKey.
    private var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    private val titleKey = "title"
    private val streamUrlKey = "StreamUrl"
    private var news: TblNews? = null
    // Used in the list URL, in NewsSelectedEvent and in the check that drops stale responses.
    private var trackId: String? = ""
    private var musicTag: String = ""
    private var title: String = ""
    private lateinit var typeface: Typeface
    private var logTag = "MusicWidget"

    // Each lookup runs on first access and throws through !! if the id is absent, so it is only
    // valid after the inflate in init.
    private val progressWheel: ProgressWheel by lazyViewById(R.id.music_item_progress)
    private val coverImage by lazyViewById<ImageView>(R.id.music_item_img_cover)
    private val playPauseImage by lazyViewById<ImageView>(R.id.music_item_img_pp)
    val moreIcon: AppCompatImageView by lazyViewById(R.id.layout_card_icon_img_more)
    val bookmarkIcon: AppCompatImageView by lazyViewById(R.id.layout_card_icon_img_bookmark)
    private val titleText: TextView by lazyViewById(R.id.music_item_txt_title)
    private val iconsLayout: LinearLayout by lazyViewById(R.id.music_item_inc_icons)
    private val likeView: CustomTextView by lazyViewById(R.id.layout_card_icon_txt_like)
    private val sizeText: TextView by lazyViewById(R.id.story_icon_txt_size)
    private val commentText: TextView by lazyViewById(R.id.story_icon_commentNo)
    private val visitText: TextView by lazyViewById(R.id.story_icon_visitNo)
    private val clickText: TextView by lazyViewById(R.id.story_icon_clickNo)
    private val contentLayout: ConstraintLayout by lazyViewById(R.id.music_item_cons)

    init {
        // A local lazy delegate, resolved when its click listener is set below.
        val mainImage: ImageView by lazyViewById(R.id.music_item_img_main)
        context.getSharedPreferences(
                "com.talnenix.latestnews", Context.MODE_PRIVATE
        )
        typeface = Typeface.createFromAsset(getContext().assets, "fonts/IRANSansMobile(FaNum)_Light.ttf")
        // Must run before any view property is read, because the lazy lookups search this view's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.music_list_item_layout, this, true)
        sizeText.visibility = VISIBLE

        playPauseImage.setImageResource(R.drawable.ic_music_player_play)
        playPauseImage.setOnClickListener { playAlbum() }
        // newsId and trackId are read at tap time, so values set after construction are used
        // without rebinding.
        titleText.setOnClickListener { EventBus.getDefault().post(NewsSelectedEvent(newsId, trackId)) }
        mainImage.setOnClickListener { EventBus.getDefault().post(NewsSelectedEvent(newsId, trackId)) }
        iconsLayout.visibility = VISIBLE
        titleText.visibility = VISIBLE

    }

    // Hands every track of the album to the player; the first one starts the service when it is not running.
    private fun playAlbum() {
        // dataList stays empty until a list response arrives, so a play tap before then does
        // nothing.
        val data = dataList
        if (data.size != 0) {
            for (i in 0 until data.size) {
                val music = HashMap<String, String?>()
                // Each record must carry StreamUrl, or !! throws. For "a/b/x.mp3" the split gives
                // ["a","b","x.mp3"], so albumID becomes "x.mp3".
                val parts = data[i][streamUrlKey]!!.split("/").toTypedArray()
                music["id"] = musicTag
                music["StreamUrl"] = data[i][streamUrlKey]
                music["Title"] = data[i][titleKey]
                music["thumb_url1"] = thumbUrl
                music["fromAlbum"] = "1"
                music["albumID"] = parts[parts.size - 1]
                // Only the first track may start the service. When it is already running, every
                // track takes the else branch.
                if (!AudioService.isRunning && i == 0) {
                    val intent = Intent(context, AudioService::class.java)
                    // Stops any existing instance before the start request.
                    context.stopService(intent)
                    try {
                        // From API 26 on, a service started from the background must be started as
                        // a foreground service.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ContextCompat.startForegroundService(context, intent)
                        } else {
                            context.startService(intent)
                        }
                        // Posts the track, then AudioStateEvent(-1), then a state event carrying
                        // the first title, index 0, the track count and the thumb, all 100 ms
                        // after the start request.
                        NewsUtils.runDelayed(Runnable {
                            EventBus.getDefault().post(AudioStateEvent(music))
                            EventBus.getDefault().post(AudioStateEvent(-1))
                            EventBus.getDefault().post(AudioStateEvent(false, true, data[i][titleKey], true, 0,
                                    data.size, thumbUrl))
                        }, 100)
                    } catch (e: Exception) {
                        // If starting fails, the first track's events are never posted, but the
                        // loop still posts the later tracks.
                        e.printStackTrace()
                    }
                } else {
                    NewsUtils.runDelayed(Runnable { EventBus.getDefault().post(AudioStateEvent(music)) }, 100)
                }
            }
        }
    }

    // Requires setNews to have been called, or news!! throws. Values from the other setters appear
    // only when this runs.
    fun bindNews() {

        if (!commentCount.isEmpty()) {
            commentText.visibility = VISIBLE
            commentText.text = commentCount
            commentText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_vector_comment_card_w, 0, 0, 0

            )

        } else {
            commentText.visibility = INVISIBLE
        }


        // Picks the active or inactive like icon from isBeforLike and shows likeCountStr.
        news!!.apply {
            this@MusicInList.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(
                    if (isBeforLike)
                        R.drawable.ic_like_active
                    else R.drawable.ic_like_deactive_white, 0, 0, 0
            )
            this@MusicInList.getLikeTextView().visibility = VISIBLE
            likeView.text = this.likeCountStr
        }
        if (visitCount.isNotEmpty()) {
            visitText.visibility = VISIBLE
            visitText.text = visitCount
            visitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vector_seen_card_w, 0, 0, 0)

        } else {
            visitText.visibility = INVISIBLE
        }
        if (clickCount.isEmpty()) {
            // GONE collapses this slot, while the other empty fields use INVISIBLE and keep their
            // space.
            clickText.visibility = GONE
        } else {
            clickText.visibility = VISIBLE
            clickText.text = clickCount
        }
        if (title.isNotEmpty()) {
            titleText.visibility = VISIBLE
            titleText.text = title

        } else {
            titleText.visibility = INVISIBLE
        }
        // Glide loads the cover into coverImage. An empty URL hides the image instead.
        if (thumbUrl.isNotEmpty()) {
            coverImage.visibility = VISIBLE

            Glide.with(context).load(thumbUrl)
                    .into(coverImage)

        } else {
            coverImage.visibility = INVISIBLE
        }

        titleText.typeface = typeface
        sizeText.typeface = typeface
        visitText.typeface = typeface
        commentText.typeface = typeface
        clickText.typeface = typeface

        // find decides the bookmark state and writes isbookmark back onto the shared TblNews
        // object.
        news!!.let {

            if (it.find(it.id.toString()))
                it.isbookmark = 1
            else it.isbookmark = 0

            bookmarkIcon.setImageResource(
                    if (it.isbookmark == 1) R.drawable.ic_vector_bookmark_pressed
                    else
                        R.drawable.ic_vector_bookmark
            )
        }
        // Ends every bind by refetching the track list, so the content is hidden until it returns.
        requestMusicList()
    }

    private fun requestMusicList() {
        contentLayout.visibility = GONE
        progressWheel.visibility = VISIBLE
        // The music_url string followed by "id=" and trackId. A null trackId is concatenated as
        // the text "null".
        val url: String = context.getString(R.string.music_url) + "id=" + trackId
        // Captured so that a response for an earlier trackId is dropped when the row has been
        // rebound in the meantime. That path skips showContent and leaves the newer request to
        // reveal the content.
        val requestedId = trackId
        // Method 0 is Volley's GET.
        val request: Request<String> = StringRequest(

                0,
                url,
                listener@{ response: String ->
                    if (requestedId != trackId) return@listener

                    try {
                        val xmlParser = XmlParser(response, "News")
                        xmlParser.parse()
                        // If parsing throws before this assignment, the previous dataList is kept.
                        dataList = (xmlParser.getRecords())
                        // An empty parsed list still replaces dataList, and the content is shown
                        // either way.
                        if (dataList.isNotEmpty()) {
                            // The size label changes only for a non-empty list, so an empty result
                            // keeps the old text.
                            sizeText.text = "${dataList.size} آهنگ"
                        }
                        showContent()

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        showContent()
                    }
                },
                { showContent() }
        )
        try {
            // A 20000 ms timeout with 0 retries, so one failure goes straight to the error
            // listener.
            request.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            VolleyController.getInstance().add(request, logTag)


        } catch (e: Exception) {
            // If queueing throws, no response will come, so the content is revealed here.
            e.printStackTrace()
            showContent()
        }
    }

    private fun showContent() {
        contentLayout.visibility = VISIBLE
        progressWheel.visibility = GONE
    }

    // Resets the play icon and hides the wheel, but the requestMusicList call at the end shows the
    // wheel again and hides the content until the response arrives.
    fun showIdleState() {
        try {
            playPauseImage.setImageResource(R.drawable.ic_music_player_play)
            iconsLayout.visibility = VISIBLE
            titleText.visibility = VISIBLE
            progressWheel.visibility = GONE
        } catch (e: Exception) {
            // ignored
        }
        requestMusicList()

    }



    // These listeners attach to the child views directly and take effect at once, unlike the value
    // setters below.
    fun setBookmarkClickListener(mClick: OnClickListener) {
        bookmarkIcon.setOnClickListener(mClick)
    }

    fun setMoreClickListener(mClick: OnClickListener) {
        moreIcon.setOnClickListener(mClick)
    }

    fun setLikeClickListener(mClick: OnClickListener) {
        likeView.setOnClickListener(mClick)
    }

    // Stored only; bindNews reads it.
    fun setThumbUrl(mUrl: String) {
        thumbUrl = mUrl
    }

    fun setVisitCount(mVisit: String) {
        visitCount = mVisit
    }

    fun setClickCount(mClick: String) {
        clickCount = mClick
    }

    fun setCommentCount(mComment: String) {
        commentCount = mComment
    }

    fun getLikeTextView(): CustomTextView {
        return likeView
    }

    fun setTitle(mTitle: String) {
        title = mTitle
    }

    fun setNews(news: TblNews) {
        this.news = news
    }

    // Changing this while a request is in flight makes that request's response be ignored.
    fun setTrackId(u: String?) {
        trackId = u
    }

    fun setMusicTag(mTag: String) {
        musicTag = mTag
    }

    fun setNewsId(v: Int) {
        newsId = v
    }
}

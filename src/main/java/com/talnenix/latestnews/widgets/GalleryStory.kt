/*
 * Plays a news gallery as a timed, tappable story. bindViews fills the counters and title from
 * mNews and the string properties, then requests the gallery XML for newsId. onGalleryLoaded turns
 * the reply into newsList, per-item durations and the item count of the StoriesProgressView. The
 * progress view's callbacks move index and start an image load, and the image loader's callbacks
 * restart progress at that index once the load ends, so items past the first wait for their
 * picture. index, isPlaying and newsList are shared by all these paths, and mNews must be set
 * before bindViews runs.
 */
package com.talnenix.latestnews.widgets

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.volley.VolleyController
import com.talnenix.latestnews.widgets.storyProgress.StoriesProgressView
import com.pnikosis.materialishprogress.ProgressWheel

import java.net.URLEncoder

import app.net.XmlParser

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Custom view that plays a news gallery as a story: one image and caption per item, with a
 * progress bar that advances through the items. The overrides with short names are callbacks for
 * the image loads started by imageloader.displayImage(..., this).
 */
class GalleryStory(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), StoriesProgressView.Listener, ImageLoadingListener {

    /**
     * Scale factor for item durations: a feed value of 7 becomes 7 * 1000 = 7000, and items
     * without one get 5 * 1000 = 5000.
     */
    private val baseDuration = 1000L
    /**
     * Map key read from each parsed gallery record for the caption text.
     */
    private val captionKey = "caption"
    private val ctx = context
    /**
     * Volley tag used for the gallery request queued in bindViews.
     */
    private val tag = GalleryStory::class.java.simpleName
    /**
     * Assigned in init and applied to the title and caption on every bindViews.
     */
    private lateinit var face: Typeface
    /**
     * Position in newsList of the item on screen. It is read by the progress callbacks, the
     * image-load callbacks and togglePlayback, and set back to 0 by resetStory, onComplete and any
     * failing step.
     */
    private var index = 0
    /**
     * True while the playing look is shown; togglePlayback and the reverse and skip taps branch on
     * it.
     */
    private var isPlaying = false

    /** Hooks the app's shared click and response dispatchers call (app.ads.dispatch). */
    companion object {
        /**
         * Hands a raw gallery response straight to onGalleryLoaded, without the newsId check
         * bindViews applies to its own request.
         */
        @JvmStatic
        fun onStoriesResponse(story: GalleryStory, response: String) = story.onGalleryLoaded(response)

        /**
         * performClick runs the listener set in init, so while paused this starts playback rather
         * than moving on.
         */
        @JvmStatic
        fun onNextClick(story: GalleryStory) = story.actSkip.performClick()

        @JvmStatic
        fun onPreviousClick(story: GalleryStory) = story.actReverse.performClick()

        /**
         * Both close paths return the story to its first item in the paused look.
         */
        @JvmStatic
        fun onCloseClick(story: GalleryStory) = story.resetStory()

        @JvmStatic
        fun close(story: GalleryStory) = story.resetStory()

        /**
         * Each of these four calls the listener with the same child view that the matching
         * set...ClickListener method passes, so a listener sees one argument whichever path fires
         * it.
         */
        @JvmStatic
        fun invokeMoreClick(listener: OnClickListener, story: GalleryStory) = listener.onClick(story.moreIcon)

        @JvmStatic
        fun invokeStoryClick(listener: OnClickListener, story: GalleryStory) = listener.onClick(story.captionText)

        @JvmStatic
        fun dispatchClick(listener: OnClickListener, story: GalleryStory) = listener.onClick(story.likeText)

        @JvmStatic
        fun onStoryClick(listener: OnClickListener, story: GalleryStory) = listener.onClick(story.titleText)
    }
    /**
     * Each findLazy view is looked up on first access, so none may be touched before the layout is
     * inflated in init.
     */
    private val iconsLayout by findLazy<LinearLayout>(R.id.gallery_story_inc_icons)
    private lateinit var imageloader: ImageLoader
    /**
     * bindViews reads isBeforLike, likeCountStr and resourceTitle from this, so it must be
     * assigned first or bindViews throws.
     */
    lateinit var mNews: TblNews
    /**
     * Records from the gallery XML, one map per item, read with the keys thumb_url, caption and
     * duration; it stays empty until a response parses.
     */
    private var newsList = ArrayList<HashMap<String, String>>()
    private lateinit var options: DisplayImageOptions
    private val playPauseContainer by findLazy<RelativeLayout>(R.id.gallery_story_rl_pp)
    private lateinit var prefs: SharedPreferences
    private val resourceTitleText by findLazy<CustomTextView>(R.id.layout_card_icon_txt_resource_tile)

    private val storiesProgress by findLazy<StoriesProgressView>(R.id.gallery_story_sp)
    private val progressWheel by findLazy<ProgressWheel>(R.id.gallery_story_progress)
    private val mainImage by findLazy<ImageView>(R.id.gallery_story_img_main)
    private val playPause by findLazy<ImageView>(R.id.gallery_story_img_pp)
    private val titleText by findLazy<TextView>(R.id.gallery_story_txt_title)
    private val captionText by findLazy<TextView>(R.id.gallery_story_txt_caption)
    private val actReverse by findLazy<View>(R.id.gallery_story_act_reverse)
    private val actCenter by findLazy<View>(R.id.gallery_story_act_center)
    private val actSkip by findLazy<View>(R.id.gallery_story_act_skip)
    private val actionsLayout by findLazy<LinearLayout>(R.id.gallery_story_ll_actions)
    private val moreIcon by findLazy<ImageView>(R.id.layout_card_icon_img_more)
    private val commentText by findLazy<CustomTextView>(R.id.layout_card_icon_txt_comment)
    private val likeText by findLazy<CustomTextView>(R.id.layout_card_icon_txt_like)
    private val viewText by findLazy<CustomTextView>(R.id.layout_card_icon_txt_view)
    private val clickText by findLazy<CustomTextView>(R.id.layout_card_icon_txt_click)
    private val dateText by findLazy<TextView>(R.id.gallery_story_txt_date)
    /**
     * Empty assignments are ignored, so the previous id stays; the stale-response check in
     * bindViews and saveOfflineVisit both read this value.
     */
    var newsId = ""
        set(value) {
            if (value.isNotEmpty())
                field = value
        }
    /**
     * Unlike its neighbours this accepts an empty string, which makes bindViews hide clickText.
     */
    var clickValue = ""
    /**
     * This setter and the three below ignore empty values, so the last non-empty text stays and
     * bindViews shows it.
     */
    var date = ""
        set(value) {
            if (value.isNotEmpty())
                field = value
        }
    var comment = ""
        set(value) {
            if (value.isNotEmpty())
                field = value
        }
    var visit = ""
        set(value) {
            if (value.isNotEmpty())
                field = value
        }
    var title = ""
        set(value) {
            if (value.isNotEmpty())
                field = value
        }

    /**
     * The whole setup shares one try, so a throw in any step skips every later step and is only
     * printed.
     */
    init {
        try {
            prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
            face = Typeface.createFromAsset(context.assets, "fonts/IRANSansMobile(FaNum)_Light.ttf")
            // Attaches the layout to this view; it must come before setListener and every findLazy
            // access, which look up its children.
            LayoutInflater.from(context).inflate(R.layout.gallery_story, this, true)
            storiesProgress.setListener(this)

            imageloader = ImageLoader.getInstance()
            // Display options for the story images
            val optionBuilder = DisplayImageOptions.Builder().apply {
                // RGB_565 drops alpha and uses half the memory of ARGB_8888; images are cached on
                // disk only, not in memory.
                bitmapConfig(Bitmap.Config.RGB_565)
                showImageOnFail(R.drawable.no)
                cacheInMemory(false)
                cacheOnDisk(true)
                showImageOnLoading(R.drawable.ic_akharinkhabar_smile)
            }
            options = optionBuilder.build()

            // The center zone, the icon and its container all share one toggle.
            actCenter.setOnClickListener { togglePlayback() }
            playPause.setImageResource(R.drawable.ic_music_player_play)
            playPause.setOnClickListener { togglePlayback() }
            playPauseContainer.setOnClickListener { togglePlayback() }
            // While paused, a reverse or skip tap starts playback instead; while playing, the
            // current index goes to the progress view's hold or release.
            actReverse.setOnClickListener {
                if (!isPlaying)
                    togglePlayback()
                else
                    storiesProgress.hold(index)
            }
            actSkip.setOnClickListener {
                if (!isPlaying)
                    togglePlayback()
                else
                    storiesProgress.release(index)
            }
            // Start in the paused look: icons and title shown, caption hidden until playback.
            iconsLayout.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            captionText.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receiver is this view when used in the delegates above. The lookup runs once and is cached,
     * NONE skips locking so access must stay on one thread, and !! throws if the id is missing
     * from the inflated layout.
     */
    private fun <T : View> View.findLazy(@IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<T>(id)!!
        }

    /**
     * Does nothing until the progress view has items, which happens only after a non-empty gallery
     * response or resetStory with a non-empty newsList.
     */
    private fun togglePlayback() {
        if (storiesProgress.storyCount() > 0) {
            // Report the visit when playback starts from the first item
            if (index == 0 && !isPlaying) {
                val viewNewsId = newsId
                try {
                    // Empty when no PID is stored; otherwise an extra query parameter, for example
                    // PID 12 gives "&ProfileID=12".
                    val pid: String = if (prefs.getString("PID", null) == null)
                        ""
                    else
                        "&ProfileID=" + prefs.getString("PID", null)!!

                    // Manufacturer and device names joined by " - " and URL-encoded, since they
                    // can hold spaces.
                    val android_id = URLEncoder.encode(
                        Build.MANUFACTURER + " - " + Build.DEVICE,
                        "utf-8"
                    )

                    // Parameters are appended directly after the resource string, so that string
                    // must end where "id=" can follow.
                    val url2 =
                        AppContext.context.getString(R.string.url_AndroidOnlineVisit) + "id=" + viewNewsId + "&device_id=" + android_id + "&imei=" + AppContext.imei + pid

                    try {
                        // Method 0 is GET in Volley; a success is ignored and only an error
                        // triggers saveOfflineVisit.
                        val stringRequest: Request<String> = StringRequest(
                            0,
                            url2,
                            { },
                            { saveOfflineVisit() }
                        )

                        // 20000 ms timeout with 0 retries, so one failed attempt goes straight to
                        // the error listener.
                        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                        VolleyController.getInstance().addToRequestQueue(stringRequest, "executeUrl")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Pausing restores the overlay (icons, title, date, source, more) and hides the
            // caption; playing does the reverse.
            if (isPlaying) {
                storiesProgress.pause(index)
                playPause.setImageResource(R.drawable.ic_music_player_play)
                isPlaying = false
                iconsLayout.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                dateText.visibility = View.VISIBLE
                resourceTitleText.visibility = View.VISIBLE
                moreIcon.visibility = View.VISIBLE
                captionText.visibility = View.GONE
                actionsLayout.setBackgroundResource(R.color.colorStoryOver)
            } else {
                // A running progress view resumes at index; otherwise it starts from index.
                if (storiesProgress.isRunning) {
                    storiesProgress.resume(index)

                } else {
                    storiesProgress.start(index)
                }
                playPause.setImageResource(R.drawable.ic_music_player_pause)

                isPlaying = true
                iconsLayout.visibility = View.GONE
                titleText.visibility = View.GONE
                dateText.visibility = View.GONE
                resourceTitleText.visibility = View.GONE
                moreIcon.visibility = View.GONE
                captionText.visibility = View.VISIBLE
                actionsLayout.setBackgroundResource(R.drawable.shadow_story_bo)
            }
        }

    }

    /**
     * Returns to item 0 in the paused look and rebuilds the progress view from newsList. Durations
     * are set before the count, in the same order onGalleryLoaded uses. The first item's image is
     * not reloaded here; onComplete does that after calling it.
     */
    fun resetStory() {
        index = 0
        playPause.setImageResource(R.drawable.ic_music_player_play)
        actionsLayout.setBackgroundResource(R.color.colorStoryOver)
        storiesProgress.destroy()
        storiesProgress.reset()
        setDurations()
        try {
            // Falls back to an empty story if setting the real count throws.
            storiesProgress.setStoriesCount(newsList.size)
        } catch (e: Exception) {
            storiesProgress.setStoriesCount(0)
        }

        iconsLayout.visibility = View.VISIBLE
        titleText.visibility = View.VISIBLE
        dateText.visibility = View.VISIBLE
        resourceTitleText.visibility = View.VISIBLE
        moreIcon.visibility = View.VISIBLE
        captionText.visibility = View.GONE
        progressWheel.visibility = View.GONE
        isPlaying = false
        storiesProgress.restart()
        showControls(true)
    }

    fun bindViews() {

        // #commentCard
        if (comment.isNotEmpty() && !comment.contentEquals("0")) {
            commentText.visibility = View.VISIBLE
            commentText.text = comment
            commentText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_vector_comment_card_w,
                0,
                0,
                0
            )

        } else {
            commentText.visibility = View.INVISIBLE
        }


        // #LikeCard

        if (mNews.isBeforLike)
            // The like counter is always shown, and only its icon depends on whether the news was
            // liked before.
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_active, 0, 0, 0)
        else
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_deactive_white, 0, 0, 0)

        likeText.visibility = View.VISIBLE
        likeText.text = mNews.likeCountStr

        // Unlike the comment count, a visit count of "0" is still shown; only an empty value hides
        // it.
        if (visit.isNotEmpty()) {
            viewText.visibility = View.VISIBLE
            viewText.text = visit
            viewText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vector_seen_card_w, 0, 0, 0)

        } else {
            viewText.visibility = View.INVISIBLE
        }

        if (clickValue.isEmpty())
            clickText.visibility = View.GONE
        else {
            clickText.visibility = View.VISIBLE
            clickText.text = clickValue
        }
        if (date.isNotEmpty()) {
            dateText.visibility = View.VISIBLE
            dateText.text = date
        } else
            dateText.visibility = View.GONE


        if (title.isNotEmpty()) {
            titleText.visibility = View.VISIBLE
            titleText.text = title
        } else
            titleText.visibility = View.INVISIBLE

        // The source name gets a " | " separator appended. Selecting the view is what lets a
        // TextView marquee scroll.
        if (mNews.resourceTitle != null && mNews.resourceTitle.isNotEmpty()) {
            resourceTitleText.text = "${mNews.resourceTitle} | "
            resourceTitleText.visibility = View.VISIBLE
            resourceTitleText.isSelected = true
        } else
            resourceTitleText.visibility = View.GONE


        titleText.typeface = face
        captionText.typeface = face
        progressWheel.visibility = View.GONE
        actionsLayout.setBackgroundResource(R.color.colorStoryOver)

        // The gallery is fetched again on every bind. Its items arrive in onGalleryLoaded.
        // An answer for a news item this view no longer shows is dropped.
        val url = ctx.getString(R.string.gallery_url) + "id=" + newsId
        // Captured now and compared with newsId when the reply arrives, so a reply for an earlier
        // id is dropped.
        val requestedId = newsId
        // The error listener is empty, so a failed fetch leaves newsList and the progress view as
        // they were.
        val stringRequest: Request<String> = StringRequest(0, url,
            { response -> if (requestedId == newsId) onGalleryLoaded(response) },
            { }
        )

        try {
            stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            VolleyController.getInstance().addToRequestQueue(stringRequest, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
val moreIconView: ImageView
get() = moreIcon

    val captionTextView : TextView
    get() = captionText

    val likeTextView : CustomTextView
    get() = likeText

    /**
     * Each wrapper passes its own child view to the listener, whichever view is tapped.
     */
    fun setMoreClickListener(
        onClickListener: OnClickListener
    ) = moreIcon.setOnClickListener { onClickListener.onClick(moreIcon) }

    fun setCaptionClickListener(
        onClickListener: OnClickListener
    ) = captionText.setOnClickListener { onClickListener.onClick(captionText) }

    fun setLikeClickListener(
        onClickListener: OnClickListener
    ) = likeText.setOnClickListener { onClickListener.onClick(likeText) }

    fun setTitleClickListener(
        onClickListener: OnClickListener
    ) = titleText.setOnClickListener { onClickListener.onClick(titleText) }


    /**
     * Runs after the last item: resets to item 0 and shows its caption and image.
     * onLoadingComplete does not restart progress at index 0, so the story waits paused for a tap.
     */
    override fun onComplete() {
        try {
            isPlaying = false
            index = 0
            resetStory()
            actionsLayout.visibility = View.VISIBLE

        } catch (e: Exception) {
            index = 0
            resetStory()

        }
        imageloader.displayImage(
            newsList[index]["thumb_url"],
            mainImage, options, this
        )
        captionText.text = newsList[index][captionKey]
        progressWheel.visibility = View.VISIBLE
    }

    /**
     * Moves to the next item and pauses progress there until its image load ends, when
     * onLoadingComplete or onLoadingFailed calls start(index). For example, going from 1 to 2
     * calls pause(2), loads image 2 and then start(2). Controls stay hidden meanwhile. Any throw,
     * such as indexing past the list, sets index to 0 and destroys the progress view.
     */
    override fun onNext() {
        try {
            index++
            storiesProgress.pause(index)
            imageloader.displayImage(
                newsList[index]["thumb_url"],
                mainImage, options, this
            )
            progressWheel.visibility = View.VISIBLE
            captionText.text = newsList[index][captionKey]
            showControls(false)
        } catch (e: Exception) {
            index = 0
            storiesProgress.destroy()
        }

    }

    /**
     * At item 0 this returns without change. Landing on item 0 shows the paused look and controls;
     * landing on a later item hides the controls until its image load ends.
     */
    override fun onPrev() {
        try {
            val nextIndex = index - 1
            if (nextIndex < 0) return
            index = nextIndex
            imageloader.displayImage(
                newsList[index]["thumb_url"],
                mainImage, options, this
            )

            progressWheel.visibility = View.VISIBLE
            captionText.text = newsList[index][captionKey]

            if (index == 0) {
                playPause.setImageResource(R.drawable.ic_music_player_play)
                isPlaying = false
                iconsLayout.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                dateText.visibility = View.VISIBLE
                captionText.visibility = View.GONE
                actionsLayout.setBackgroundResource(R.color.colorStoryOver)
                showControls(true)
            } else {
                showControls(false)
            }
        } catch (e: Exception) {
            index = 0
            storiesProgress.destroy()
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {

    }


    /**
     * A failed image is treated like a loaded one, so the story moves on. Item 0 is left out
     * because its progress is started by togglePlayback.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        progressWheel.visibility = View.GONE
        if (index > 0) {
            storiesProgress.start(index)
            showControls(true)
        }
    }

    /**
     * Hidden tap zones are INVISIBLE, which keeps their layout space while they take no touches;
     * the play icon is GONE.
     */
    fun showControls(show: Boolean) {
        if (show) {
            actSkip.visibility = View.VISIBLE
            actReverse.visibility = View.VISIBLE
            actCenter.visibility = View.VISIBLE
            playPause.visibility = View.VISIBLE
        } else {
            actSkip.visibility = View.INVISIBLE
            actReverse.visibility = View.INVISIBLE
            actCenter.visibility = View.INVISIBLE
            playPause.visibility = View.GONE
        }
    }

    /**
     * Builds one duration per item, with the default first and then the feed's duration where
     * present: "8" gives 8000. A non-numeric value throws in the inner try, which skips
     * setStoryDurations and leaves the progress view's previous durations in place.
     */
    private fun setDurations() {

        try {
            val d = LongArray(newsList.size)
            try {
                for (i in newsList.indices) {
                    d[i] = 5 * baseDuration
                }

                for (i in newsList.indices) {
                    val dur = newsList[i]["duration"]?.toLong()

                    // Items without a duration keep the default
                    if (dur != null)
                        d[i] = dur * baseDuration
                }

                storiesProgress.setStoryDurations(d)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Mark the news as visited offline when the visit report fails
    private fun saveOfflineVisit() {
        // Writes a TblNews carrying only the id and isofflinevisited = 10 through Update_Visit;
        // newsId must parse as an Int.
        val news = TblNews()
        news.id = newsId.toInt()
        news.isofflinevisited = 10
        news.Update_Visit()

    }

    /**
     * Parses the reply into newsList. An empty result still replaces the list, but the durations,
     * count, caption and image are updated only when items came back. A parse error is printed and
     * leaves the earlier list in place.
     */
    private fun onGalleryLoaded(res: String) {
        try {
            val xmlParser = XmlParser(res, "News")
            xmlParser.parse()
            val news = xmlParser.getRecords()

            newsList = news

            if (news.size != 0) {
                setDurations()

                storiesProgress.setStoriesCount(newsList.size)
                // Uses the current index, not 0, so a reply arriving mid-story shows the item the
                // story is on.
                captionText.text = newsList[index][captionKey]

                imageloader.displayImage(
                    newsList[index]["thumb_url"],
                    mainImage, options, this
                )
                progressWheel.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        progressWheel?.visibility = View.VISIBLE
    }

    /**
     * For items past the first, progress restarts at index only once the picture is ready, and the
     * controls come back. Item 0 waits for togglePlayback instead.
     */
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        progressWheel?.visibility = View.GONE
        if (index > 0) {
            storiesProgress.start(index)
            showControls(true)
        }
    }


}

/*
 * Downloads one tile's news list for offline reading, stores each item in the local database and
 * preloads its images with Glide, reporting progress to the offline settings activity. loadNews
 * starts the request, and on success cacheNewsAndImages runs on the IO thread before the observer
 * gets the result on the main thread. publishProgress sends percentages to the activity, while
 * reportProgress forwards the final status only from the loader whose index equals lastIndex.
 */
package app.offline

import android.app.Activity
import android.content.Context
import com.bumptech.glide.RequestManager
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.DbUtility
import com.talnenix.latestnews.db.TblImageLinks
import com.talnenix.latestnews.db.TblLike
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.listFragments.worker.NewsListResponse
import com.talnenix.latestnews.setting.MOfflineSettingActivity
import com.talnenix.latestnews.setting.OfflinePercentUpdater
import app.listener.ActionClickListener
import app.net.XmlParser
import app.network2.ApiObserver
import app.network2.NewsApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import news.BrowserUtils

/**
 * iAsync must be the MOfflineSettingActivity itself, because every progress method casts it. total
 * is both the number of items requested and the divisor for the percentages.
 */
class OfflineNewsLoader(
    private val iAsync: ActionClickListener,
    context: MOfflineSettingActivity,
    private val glide: RequestManager,
    private var request: NewsApi?,
    private val tileId: String,
    private val index: Int,
    private val lastIndex: Int,
    private val total: Int
) {
    val context: Context = context

    /**
     * Runs inside doOnSuccess on the IO scheduler. Any exception stops the loop and is only
     * printed, so it never reaches the Rx chain and does not trigger a retry.
     */
    fun cacheNewsAndImages(model: NewsListResponse) {
        try {
            val activity = iAsync as MOfflineSettingActivity
            activity.runOnUiThread(OfflinePercentUpdater(activity, 0))

            val items = ArrayList<TblNews>()
            for (it in model.items) {
                val news = DbUtility.SetNewsFromHashmap(tileId, DbUtility.SetTableNewsFromHashmap(tileId, it), "1")
                items.add(news)
            }
            for ((counter, item) in items.withIndex()) {
                // Read and like flags are copied from existing rows before the insert, so the
                // stored row carries the earlier state.
                if (TblNews.GetRead(item.id.toString()) == "1") item.setIsBeforRead(1)
                item.setBeforLike(TblLike().Exists(item.id))
                item.InsertWitohutdelete(0)

                // Gallery links come from the network, or from stored rows as a fallback, and each
                // thumb_url is preloaded.
                val thumb = fetchImageLinks(item.id.toString())
                thumb.forEach { i -> glide.load(i["thumb_url"]).preload() }
                item.thumb?.let { glide.load(it).preload() }
                // Image values of two characters or fewer are skipped.
                if (item.resourceImage != null && item.resourceImage.length > 2) glide.load(item.resourceImage).preload()
                // Uses the zero-based index, so counter 5 with total 20 gives 25. The value 100 is
                // sent only after the loop.
                val percentComplete = ((counter.toFloat() / total) * 100).toInt()
                publishProgress(percentComplete)
            }
            publishProgress(100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When request is null, no call is made after the dialog is shown.
     */
    fun loadNews() {
        publishProgress(0)
        (iAsync as MOfflineSettingActivity).showLoadingDialog()
        // A missing newsListPath is passed as an empty string.
        val prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
        val fetcher = request?.getNewsList(
            prefs.getString("newsListPath", ""),
            tileId, 1, total.toString(), null,
            true, null, null, null, null, null, null, null, null
        )
        if (fetcher != null) {
            val loadObserver = NewsLoadObserver(context)
            // retry(3) resubscribes up to three more times after an error, so the request can be
            // sent four times. Only the last failure reaches onFailure.
            fetcher
                .doOnSuccess { response: NewsListResponse -> cacheNewsAndImages(response) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(loadObserver)
        }
    }

    /**
     * Fetches the gallery XML for one news id, stores each thumb_url as a TblImageLinks row and
     * returns the parsed records.
     */
    private fun fetchImageLinks(Id: String): ArrayList<HashMap<String, String?>> {
        var imgList: ArrayList<HashMap<String, String?>> = ArrayList()
        try {
            imgList = XmlParser(
                XmlParser.fetchText(context.getString(R.string.gallery_url) + "id=" + Id),
                "News"
            ).apply { parse() }.records

            imgList.indices.forEach { id ->
                val imgRecord = TblImageLinks()
                imgRecord.Linkid = imgList[id]["thumb_url"]
                // Id must parse as an Int. If it does not, the exception switches to the stored
                // links.
                imgRecord.NewsId = Id.toInt()
                imgRecord.Insert()
            }
        } catch (e: Exception) {
            // Falls back to the links stored earlier when the gallery cannot be fetched.
            imgList = TblImageLinks.GetNewsByCategory(Id)
        }
        return imgList
    }

    /**
     * With index 2 and lastIndex 4 the call is ignored, so only the last loader reports.
     */
    fun reportProgress(i: Int) {
        if (index == lastIndex) (iAsync as MOfflineSettingActivity).showProgress(i)
    }

    /**
     * Only the first value is used, and calling with no values throws.
     */
    fun publishProgress(vararg values: Int?) {
        (iAsync as MOfflineSettingActivity).updateProgress(values[0]!!)
    }

    /**
     * Caching already happened in doOnSuccess, so success only reports 1. Failure reports -1 and
     * shows a toast.
     */
    private inner class NewsLoadObserver(context: Context) : ApiObserver<NewsListResponse>(context as Activity) {
        override fun onSubscribe(d: Disposable) {}

        override fun onResult(o: NewsListResponse) {
            reportProgress(1)
        }

        override fun onFailure(e: Throwable) {
            reportProgress(-1)
            val errorMsg = this@OfflineNewsLoader.context.resources.getString(R.string.errorMsg)
            BrowserUtils.showShortToast(this@OfflineNewsLoader.context, errorMsg)
        }

        override fun onRequestEnd() = Unit
        override fun init() = Unit
    }
}

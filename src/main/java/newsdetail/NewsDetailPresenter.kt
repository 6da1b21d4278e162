/*
 * Connects a comment-capable view to the news and stats APIs, reporting each step back through
 * view callbacks. It loads a news item with its ads, loads the item's comment list, and deletes
 * comments. News details and deletions run as Rx requests on the io scheduler, with results
 * handled on the main thread. Comments load through an AsyncTask that fetches XML and rewrites the
 * locally stored comments for that item, falling back to the stored copy when anything fails.
 * Beyond the view, context and repositories given to the constructor, the presenter holds no state
 * between calls.
 */
package newsdetail

import android.content.Context
import android.os.AsyncTask
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblComment
import com.talnenix.latestnews.newsDetails.model.NewsDetailModel
import app.ads.dispatch.MultiActionCallback
import io.reactivex.rxjava3.disposables.Disposable
import app.net.XmlParser
import app.network2.ApiObserver
import app.network2.CommentResponse
import app.network2.NewsApi
import app.network2.StatApi
import app.newsfeed.AsyncResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import news.BrowserUtils.showShortToast

class NewsDetailPresenter<T : CommentView> {
    private val view: T
    private val context: Context
    private val newsRepository: NewsApi
    private val commentRepository: StatApi

    constructor(view: T, context: Context,  newsRepository: NewsApi,  commentRepository: StatApi) {
        this.view = view
        this.context = context
        this.newsRepository = newsRepository
        this.commentRepository = commentRepository
    }


    fun loadNewsDetail(newsId: String, catId: String) {
        val newsDetails = newsRepository.getNewsDetails(newsId,catId)
        val callback = MultiActionCallback(this,catId)

        // The callback sees the model in doOnSuccess, which sits before observeOn. It therefore
        // runs before the switch to the main thread and before onResult.
        newsDetails.doOnSuccess { model -> callback.accept(model) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith( object :ApiObserver<NewsDetailModel>() {
                    override fun init() {

                        this@NewsDetailPresenter.view.showLoading()
                    }
                    override fun onRequestEnd() {
                        this@NewsDetailPresenter.view.hideLoading()
                        this@NewsDetailPresenter.view.onLoadingDone()
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onResult(model: NewsDetailModel) {
                        // A body of two characters or fewer counts as missing; for example, a body
                        // "ok" goes to onError. Only a usable body reaches the ad and content
                        // callbacks.
                        if (model.news != null && model.news.getbody() != null && model.news.getbody().length>2) {
                            if (model.ads != null) {
                                // The first ad item is shown as a native ad. The second, like the
                                // preroll, goes to onAdItemLoaded, and any items beyond the second
                                // are ignored.
                                if (model.ads.items != null && model.ads.items.size > 0) {
                                    if (model.ads.items[0] != null) {
                                        this@NewsDetailPresenter.view.showNativeAds(model.ads.items[0])
                                    }
                                    if (model.ads.items.size > 1 && model.ads.items[1] != null) {
                                        this@NewsDetailPresenter.view.onAdItemLoaded(model.ads.items[1])
                                    }
                                }
                                if (model.ads.sticky != null) {
                                    this@NewsDetailPresenter.view.showStickyAd(model.ads.sticky)
                                }
                                if (model.ads.preroll != null) {
                                    this@NewsDetailPresenter.view.onAdItemLoaded(model.ads.preroll)
                                }
                            } else {
                                // onNewsRefreshed is called only when the model has no ads block
                                // at all; in either case onNewsLoaded follows.
                                this@NewsDetailPresenter.view.onNewsRefreshed(model.news)
                            }
                            this@NewsDetailPresenter.view.onNewsLoaded(model.news)
                            this@NewsDetailPresenter.view.onSuggestions(model.getTagsAsArray())
                            this@NewsDetailPresenter.view.onRelatedLoaded(model.relatedNews)
                            this@NewsDetailPresenter.view.hideLoading()

                        } else {
                            this@NewsDetailPresenter.view.onError()
                        }

                    }
                    // A failure shows the generic error toast, then tells the view to show its
                    // error state and that loading is done.
                    override fun onFailure(e: Throwable) {
                        val error =
                            this@NewsDetailPresenter.context.getResources().getString(R.string.errorMsg)
                        showShortToast(this@NewsDetailPresenter.context, error)
                        this@NewsDetailPresenter.view.onError()
                        this@NewsDetailPresenter.view.onLoadingDone()
                    }


                }


                )

    }

    fun loadComments(category: Int, newsId: Int, index: Int, cId: Int) {

        val task =
            CommentLoadTask()
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the default serial executor. The argument order must match the params indices read in
        // doInBackground: category, newsId, index, cId.
        task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            category,
            newsId,
            index,
            cId
        )
    }

    fun deleteComment(newsId: String, commentId: String, userId: String) {

        val request = commentRepository.removePostComment(newsId,commentId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // retry(3) resubscribes to the whole chain after an error up to three times, so onFailure
        // is reached only after four failed subscriptions.
        request
                .retry(3)

                .subscribeWith(object : ApiObserver<CommentResponse>(){

            override fun onRequestEnd() {
                this@NewsDetailPresenter.view.dismissDialog()

            }

            override fun onSubscribe(d: Disposable) {}

            override fun init() {
                this@NewsDetailPresenter.view.showSendDialog()
            }

            // The success toast uses the app-wide context rather than the presenter's, and the
            // view then refreshes its reply list.
            override fun onResult(response: CommentResponse) {
                val success = AppContext.context.getString(R.string.commentDeleted)
                showShortToast(AppContext.context, success) //show toast to user



                view.updateReplyList()

            }

            override fun onFailure(e: Throwable) {
                this@NewsDetailPresenter.view.dismissDialog()
                val failed =
                    this@NewsDetailPresenter.context.getResources().getString(R.string.errorMsg)
                showShortToast(this@NewsDetailPresenter.context, failed)
            }
            }

        )
    }

    /**
     * Fetches comments off the main thread and reports them in onPostExecute. onPostExecute
     * decides what to show from the comments and responseText fields, not from its result
     * argument.
     */
    private inner class CommentLoadTask :
        AsyncTask<Int?, Void?, AsyncResult<ArrayList<HashMap<String, String>>>>() {
        /**
         * Starts as an empty list and becomes the parsed records, the stored fallback, or null
         * when both fail.
         */
        var comments: ArrayList<HashMap<String, String>>? = ArrayList()
        /**
         * Non-null only once the remote fetch has returned text.
         */
        var responseText: String? = null
        override fun onPreExecute() {
            super.onPreExecute()
            view.showLoading()
        }

        override fun doInBackground(vararg params: Int?): AsyncResult<ArrayList<HashMap<String, String>>> {
            val category = params[0]
            val newsId = params[1]
            val index = params[2]
            val cId = params[3]
            try {
                // The query string is appended to a URL held as a string resource. Parameters are
                // inserted unencoded, as their string forms.
                responseText = XmlParser.fetchText(
                    AppContext.context.getString(R.string.Profile_Comment_url) + "id=" + newsId + "&category=" + category + "&cId=" + cId + "&index=" + index
                )

                val xp = XmlParser(responseText, "News")
                xp.parse()
                comments = xp.records
                val rows = ArrayList<TblComment>()
                // Every record is converted before anything is deleted. A missing key, or a
                // non-numeric id, ParentID or count, therefore throws into the fallback and leaves
                // the stored rows untouched.
                for (r in comments!!) {
                    val n = TblComment()
                    n.id = Integer.parseInt(r["id"] as String)
                    n.newsid = Integer.parseInt("" + newsId)
                    n.name = r["name"] as String?
                    n.shamsi = r["shamsi"] as String?
                    n.parentID = Integer.parseInt(r["ParentID"] as String)
                    n.body = r["body"] as String?
                    n.dislikecount =
                        Integer.parseInt(r["dislikeCount"] as String)
                    n.likecount = Integer.parseInt(r["likeCount"] as String)
                    n.Imgurl = r["imgUrl"] as String?
                    rows.add(n)
                }
                // The stored comments for this item are replaced by the freshly converted set.
                TblComment.DeleteByNewsId("" + newsId)
                for (n in rows) {
                    n.Insert()
                }
                return AsyncResult(comments)

            } catch (ex: Exception) {
                // Fall back to the comments stored locally
                try {
                    // The fallback keeps any responseText already fetched. A fetch that succeeded
                    // but failed to parse, with nothing stored locally, therefore reaches
                    // onCommentsLoaded with an empty list.
                    comments = getCommentsList("" + newsId)
                } catch (ex2: Exception) {
                    // Null here makes onPostExecute report that there are no comments.
                    comments = null
                    ex2.printStackTrace()
                }
                @Suppress("UNCHECKED_CAST")
                return AsyncResult(comments as ArrayList<HashMap<String, String>>?)
            }
        }

        override fun onPostExecute(result: AsyncResult<ArrayList<HashMap<String, String>>>?) {
            // Exceptions thrown by the view callbacks are printed and not rethrown.
            try {
                // "No comments" is shown when both reads failed, or when nothing was fetched and
                // the list is empty. A fetched but empty list reaches showComments.
                if (comments == null || (responseText == null && comments!!.size == 0)) {
                    this@NewsDetailPresenter.view.onCommentsEmpty()
                    this@NewsDetailPresenter.view.hideLoading()
                    return
                }
                this@NewsDetailPresenter.view.onCommentsLoaded(comments)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Rebuilds comment maps from the stored rows for one item. The maps use the same string
         * keys the fetch path reads, plus newsid, but ParentID is not put back. Throws if newsId
         * is not a number.
         */
        @Throws(Exception::class)
        private fun getCommentsList(newsId : String): java.util.ArrayList<HashMap<String, String>>? {
            val comments = ArrayList<HashMap<String, String>>()
            val tblComment = TblComment()
            tblComment.newsid = Integer.parseInt(newsId)
            for (rec in tblComment.GetCommentByNewsId()) {
                val item = HashMap<String, String>()
                item["id"] = rec.id.toString()
                item["newsid"] = rec.newsid.toString()
                item["name"] = rec.name
                item["shamsi"] = rec.shamsi
                item["body"] = rec.body
                item["dislikeCount"] = rec.dislikecount.toString()
                item["likeCount"] = rec.likecount.toString()
                item["imgUrl"] = rec.Imgurl
                comments.add(item)
            }
            return comments
        }


    }




}

package newsdetail

import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.newsDetails.model.RelatedNews
import com.talnenix.latestnews.newsDetails.model.ad_model.Item

/**
 * The screen NewsDetailPresenter drives: the news and its ads, tags and related news, the paged
 * comments, and the progress of loading, sending and deleting.
 */
interface CommentView {
    fun onNewsLoaded(tblNewsl: TblNews?)
    fun onCommentsLoaded(list: ArrayList<HashMap<String, String>>?)
    fun showLoading()
    fun hideLoading()
    fun dismissDialog()
    fun updateReplyList()
    fun closeCommentInput()
    fun onRelatedLoaded(news: MutableList<RelatedNews>?)
    fun onSuggestions(result: Array<String?>?)
    fun onCommentsEmpty()
    fun onAdsEmpty()
    fun onNewsRefreshed(_tbl: TblNews?)
    fun onAdItemLoaded(item: Item?)
    fun onError()
    fun onRequestFailed()
    fun onLoadingDone()
    fun showSendDialog()
    fun showStickyAd(sticky: Item)
    fun showNativeAds(result: Item)
}

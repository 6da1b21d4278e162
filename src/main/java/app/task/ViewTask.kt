package app.task

import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class ViewTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Unlike the sibling tasks, kind comes first in the constructor and there are only two payload
     * fields. Kinds outside 10 to 12 do nothing.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 8 and the last branch were library internals (ad SDKs, ExoPlayer,
            // Firebase Performance), run by those libraries themselves now. Kind 9 handed
            // NotifSettings to news.DateHelper, which no longer takes them.
            10 -> {
                val ref = first as NewsDetailActivityNew?
                val str = second as ArrayList<*>?
                NewsDetailActivityNew.applyNewsList(
                    ref,
                    str
                )
            }
            11 -> {
                val ref = first as NewsDetailActivityNew?
                val str = second as List<*>?
                NewsDetailActivityNew.applyNewsItems(
                    ref,
                    str
                )
            }
            12 -> {
                val ref = first as ShekarestanDetailActivity?
                val str = second as TblNews?
                ShekarestanDetailActivity.bindNews(ref, str)
            }
        }
    }
}

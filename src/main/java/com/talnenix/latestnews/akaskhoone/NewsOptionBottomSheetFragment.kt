package com.talnenix.latestnews.akaskhoone

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblNews

/**
 * Option sheet of one news row: share, show this category in the list (filter), more news of the
 * category, open, report and bookmark. The rows hand their action to the listener given to the
 * constructor; the bookmark row stores the new state itself through BookmarkSync.
 *
 * Arguments: "int" news id, "tileId", "catID", "boolean" bookmarked, "showFilter", "showReport",
 * "isStory", "catTitle", "fromBookmark".
 */
class NewsOptionBottomSheetFragment(private var listener: OptionsListener?) : NewsOptionBottomSheetBase() {

    constructor() : this(null)

    private var unbinder: Unbinder? = null
    private var newsId = 0
    private var tileId = 0
    private var catId = 0
    private var bookmarked = false
    private var catTitle: String? = ""

    /**
     * Actions of the sheet rows.
     */
    interface OptionsListener {
        fun onShare(str: String?)
        fun onFilter(str: String?)
        fun onCategoryClick(id: Int, title: String?)
        fun onOpenNews(news: TblNews?)
        fun showReportDialog(i: Int)
    }

    /**
     * The same listener under the name the search screen uses.
     */
    interface OptionListener : OptionsListener

    companion object {
        /**
         * 1 while a sheet is on screen, 0 otherwise.
         */
        @JvmField
        var state: Int = 0

        @JvmStatic
        fun newInstance(id: Int, tileId: Int, catId: Int, bookmarked: Boolean, showReport: Boolean, catTitle: String?, fromBookmark: Boolean, listener: OptionsListener?): NewsOptionBottomSheetFragment {
            val bundle = Bundle()
            bundle.putInt("int", id)
            bundle.putInt("tileId", tileId)
            bundle.putInt("catID", catId)
            bundle.putBoolean("boolean", bookmarked)
            bundle.putBoolean("showFilter", true)
            bundle.putBoolean("showReport", showReport)
            bundle.putBoolean("isStory", false)
            bundle.putString("catTitle", catTitle ?: "")
            bundle.putBoolean("fromBookmark", fromBookmark)
            val fragment = NewsOptionBottomSheetFragment(listener)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_news_option_bottom_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = NewsOptionBottomSheetFragment_ViewBinding(this, view)
        // Restored after a rotation through the no-argument constructor: the list that showed
        // the sheet, in the same fragment manager, takes its actions again.
        if (listener == null) listener = parentFragmentManager.fragments.firstOrNull { it is OptionsListener } as OptionsListener?
        state = 1
        val args = getArguments() ?: Bundle()
        newsId = args.getInt("int")
        tileId = args.getInt("tileId")
        catId = args.getInt("catID")
        bookmarked = args.getBoolean("boolean")
        catTitle = args.getString("catTitle")
        val isStory = args.getBoolean("isStory")
        // A bookmark list shows no filter; stories have no category rows.
        view.findViewById<View>(R.id.layoutFilter)!!.visibility = if (args.getBoolean("showFilter") && !args.getBoolean("fromBookmark") && !isStory) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.layoutMoreNews)!!.visibility = if (catTitle.isNullOrEmpty() || isStory) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.layoutReport)!!.visibility = if (args.getBoolean("showReport")) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.txtBookmark)!!.setText(if (bookmarked) R.string.news_opt_unbookmark else R.string.news_opt_bookmark)
    }

    override fun onDestroyView() {
        state = 0
        unbinder?.unbind()
        super.onDestroyView()
    }

    fun txtShare() {
        listener?.onShare(newsId.toString())
        dismiss()
    }

    fun txtFilter() {
        listener?.onFilter(catId.toString())
        dismiss()
    }

    fun txtMoreNews() {
        listener?.onCategoryClick(catId, catTitle)
        dismiss()
    }

    fun layoutReport() {
        listener?.showReportDialog(newsId)
        dismiss()
    }

    fun layoutDetail() {
        val news = TblNews()
        news.id = newsId
        listener?.onOpenNews(news.GetNewsById())
        dismiss()
    }

    fun txtBookmark() {
        try {
            val news = TblNews()
            news.id = newsId
            val stored = news.GetNewsById()
            stored.tileId = tileId
            if (stored.body == null) stored.body = ""
            if (!bookmarked) {
                stored.isbookmark = 1
                val result = stored.UpdateBookmark(newsId, null)
                bookmarkSync?.addBookmark(stored.poll != null, tileId, newsId.toString(), result)
            } else {
                stored.isbookmark = 0
                stored.UpdateBookmark(newsId, null)
                bookmarkSync?.removeBookmark(newsId.toString(), tileId, stored.poll != null)
            }
            bookmarked = !bookmarked
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }
}

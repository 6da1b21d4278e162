/*
 * Shows the share and bookmark rows of the news option layout for one poll and hides the other
 * rows. newInstance packs the poll, tile id and share text into the arguments, and onViewCreated
 * reads them back, so a sheet recreated through the no-argument constructor keeps its data. The
 * bookmark row reads and writes the poll's row in the local news table by the poll id, then
 * reports the change to bookmarkSync.
 */
package com.talnenix.latestnews.akaskhoone

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.poll.model.PollsModel

/**
 * Option sheet of a poll row: share the poll text and bookmark the poll.
 *
 * Arguments: "poll" (PollsModel.Poll), "tileId", "strShare", "fromBookmark", "pubDateFa".
 */
class PollNewsOptionBottomSheetFragment(private var listener: OptionsListener?) : PollNewsOptionBottomSheetBase() {

    /**
     * Used when the system recreates the fragment; the listener is then looked up again in
     * onViewCreated.
     */
    constructor() : this(null)

    private var unbinder: Unbinder? = null
    private var poll: PollsModel.Poll? = null
    private var tileId = 0
    private var strShare: String? = null
    private var fromBookmark = false

    /**
     * Receives the text to share.
     */
    interface OptionsListener {
        fun onShare(str: String?)
    }

    /**
     * The same listener under the name the search screen uses.
     */
    interface OptionListener : OptionsListener

    /**
     * state is static, so all instances of this sheet share it, and whichever one has its view
     * destroyed sets it back to 0.
     */
    companion object {
        /**
         * 1 while a sheet is on screen, 0 otherwise.
         */
        @JvmField
        var state: Int = 0

        @JvmStatic
        fun newInstance(strShare: String?, poll: PollsModel.Poll?, tileId: Int, fromBookmark: Boolean, listener: OptionsListener?, pubDateFa: String?): PollNewsOptionBottomSheetFragment {
            val bundle = Bundle()
            bundle.putParcelable("poll", poll)
            bundle.putInt("tileId", tileId)
            bundle.putString("strShare", strShare)
            bundle.putBoolean("fromBookmark", fromBookmark)
            bundle.putString("pubDateFa", pubDateFa)
            val fragment = PollNewsOptionBottomSheetFragment(listener)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_news_option_bottom_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = PollNewsOptionBottomSheetFragment_ViewBinding(this, view)
        // Restored after a rotation through the no-argument constructor: the list that showed
        // the sheet, in the same fragment manager, takes its actions again.
        if (listener == null) listener = parentFragmentManager.fragments.firstOrNull { it is OptionsListener } as OptionsListener?
        state = 1
        val args = getArguments() ?: Bundle()
        poll = args.getParcelable("poll")
        tileId = args.getInt("tileId")
        strShare = args.getString("strShare")
        fromBookmark = args.getBoolean("fromBookmark")
        // This sheet uses the news option layout, so its filter, more-news, detail and report rows
        // are hidden here. The !! throws if any of those rows is missing from the layout.
        for (id in intArrayOf(R.id.layoutFilter, R.id.layoutMoreNews, R.id.layoutDetail, R.id.layoutReport)) {
            view.findViewById<View>(id)!!.visibility = View.GONE
        }
        // When the sheet is opened from the bookmark list, the label reads unbookmark without a
        // table read; otherwise the stored row decides.
        view.findViewById<TextView>(R.id.txtBookmark)!!.setText(if (fromBookmark || isBookmarked()) R.string.news_opt_unbookmark else R.string.news_opt_bookmark)
    }

    override fun onDestroyView() {
        state = 0
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Returns false when there is no poll or it has no id. Otherwise it is true only when the
     * stored row has isbookmark 1.
     */
    private fun isBookmarked(): Boolean {
        val id = poll?.id ?: return false
        val news = TblNews()
        news.id = id
        return news.GetNewsById().isbookmark == 1
    }

    fun txtShare() {
        listener?.onShare(strShare)
        dismiss()
    }

    /**
     * The toggle follows the stored isbookmark, not the label on screen. Before saving, the poll
     * and tile id are attached to the row and a null body becomes empty. Any exception is printed,
     * and the sheet is dismissed in every case, including when the poll has no id.
     */
    fun txtBookmark() {
        val id = poll?.id
        if (id != null) {
            try {
                val news = TblNews()
                news.id = id
                val stored = news.GetNewsById()
                stored.poll = poll
                stored.tileId = tileId
                if (stored.body == null) stored.body = ""
                if (stored.isbookmark != 1) {
                    stored.isbookmark = 1
                    val result = stored.UpdateBookmark(id, null)
                    bookmarkSync?.addBookmark(true, tileId, id.toString(), result)
                } else {
                    stored.isbookmark = 0
                    stored.UpdateBookmark(id, null)
                    bookmarkSync?.removeBookmark(id.toString(), tileId, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dismiss()
    }
}

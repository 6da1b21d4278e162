/*
 * Reacts to each edit of the comment field. It stores the new length in the activity, shows a
 * character counter only when the text wraps past one line, and switches the send button's
 * background between its enabled and disabled drawables.
 */
package com.talnenix.latestnews.shekarestan

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomEditeTextView
import com.talnenix.latestnews.widgets.CustomTextView

/** Tracks the comment length, shows the counter for multi-line text and enables the send button. */
internal class CommentTextWatcher(private val activity: ShekarestanDetailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The length is stored first, because the counter text and the send check below both read
        // it back from the activity.
        ShekarestanDetailActivity.setCommentLength(activity, (activity.findCachedView(R.id.act_newsdetail_comment_etxt) as CustomEditeTextView).length())
        if ((activity.findCachedView(R.id.act_newsdetail_comment_etxt) as CustomEditeTextView).lineCount > 1) {
            (activity.findCachedView(R.id.act_newsdetail_comment_ly_count) as LinearLayout).visibility = 0
            (activity.findCachedView(R.id.act_newsdetail_comment_txt_count) as CustomTextView).text = ShekarestanDetailActivity.getCommentLength(activity).toString()
        } else {
            (activity.findCachedView(R.id.act_newsdetail_comment_ly_count) as LinearLayout).visibility = 8
        }
        // At least three characters are needed. For example, "ab" gives the disabled background
        // and "abc" gives the enabled one. Only the background changes here.
        if (ShekarestanDetailActivity.getCommentLength(activity) > 2) {
            (activity.findCachedView(R.id.act_newsdetail_comment_btn_send) as CustomTextView).setBackgroundResource(R.drawable.drw_btn_send_enable)
        } else {
            (activity.findCachedView(R.id.act_newsdetail_comment_btn_send) as CustomTextView).setBackgroundResource(R.drawable.drw_btn_send_disable)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}

/*
 * Builds the POST body for a comment from state held by `ShekarestanDetailActivity`. Volley calls
 * `getParams` when it builds the request, so the comment text is read from the edit field at that
 * moment.
 */
package com.talnenix.latestnews.shekarestan

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomEditeTextView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

/** Posts the visitor's comment for the current news item. */
internal class CommentRequest(
    url: String,
    private val activity: ShekarestanDetailActivity,
    private val deviceId: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(1, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val parameters = HashMap<String, String>()
        // A missing news id or category id is sent as an empty string, not left out.
        parameters["id"] = ShekarestanDetailActivity.getNewsId(activity) ?: ""
        parameters["comment"] = (activity.findCachedView(R.id.act_newsdetail_comment_etxt) as CustomEditeTextView).text.toString()
        parameters["device_id"] = deviceId
        parameters["category"] = ShekarestanDetailActivity.getCategoryId(activity) ?: ""
        parameters["imei"] = AppContext.deviceIdStr
        // `ProfileID` is sent only when a profile id is present.
        if (ShekarestanDetailActivity.getPid(activity) != null)
            parameters["ProfileID"] = ShekarestanDetailActivity.getPid(activity)!!
        // `ParentID` is sent only for a positive parent. For example, 0 leaves it out and 15 sends
        // "15".
        if (ShekarestanDetailActivity.getParentId(activity).toInt() > 0)
            parameters["ParentID"] = ShekarestanDetailActivity.getParentId(activity).toString()
        return parameters
    }
}

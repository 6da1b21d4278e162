/*
 * Forwards a click on a night-mode row to the adapter's itemClickListener with the holder's
 * adapter position; when that listener is null, the click does nothing.
 */
package com.talnenix.latestnews.setting

import android.view.View
import com.talnenix.latestnews.setting.NightModeSheet.NightModeAdapter

internal class ItemClickListener(private val adapter: NightModeAdapter, private val holder: NightModeAdapter.NightModeViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener = adapter.itemClickListener
        listener?.invoke(holder.getAdapterPosition())
    }

}

/*
 * Shows a bottom sheet that lets the user choose a night, light or system-following theme, and
 * restarts the app on the home screen once a choice is made. `setupNightModeList` fills a list
 * with three labels, and `NightModeAdapter` reports the tapped row position back to the sheet. The
 * sheet maps that position to a mode pair and passes it to `applyNightMode`. Views are looked up
 * through `findCachedView`, whose map is emptied when the sheet's view is destroyed.
 */
package com.talnenix.latestnews.setting

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network2.BaseBottomSheet
import com.talnenix.latestnews.R
import com.talnenix.latestnews.home.HomeActivity

class NightModeSheet : BaseBottomSheet() {

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Applies the choice in three places, in this order: the AppCompat default mode for the
         * app, the system `UiModeManager`, and any callback the base sheet exposes.
         * `requireContext` throws if the sheet is not attached when this runs.
         */
        fun applyNightMode(sheet: NightModeSheet, mode: Int, uiMode: Int) {
            AppCompatDelegate.setDefaultNightMode(mode)
            val uiModeManager = sheet.requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            uiModeManager.nightMode = uiMode
            sheet.getNightModeCallback()?.setNightMode(mode)
        }
    }

    // Looked-up views, kept until the view is destroyed.
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutResId(): Int = R.layout.bottom_sheet_night_mode_list

    /**
     * The list view is looked up twice, once to set the layout manager and once to set the
     * adapter. If the view cannot be found, both steps are skipped and the sheet stays empty.
     */
    override fun setupNightModeList() {
        (findCachedView(R.id.frmNightModeBtnSheetList) as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(context)
        }

        // The order of these labels fixes the positions that the click listener maps to modes: 0
        // is night, 1 is light and 2 is follow-system.
        val items = arrayListOf(
            getString(R.string.str_setting_subtitle_m_night),
            getString(R.string.str_setting_subtitle_m_light),
            getString(R.string.str_setting_subtitle_m_default)
        )

        val adapter = NightModeAdapter(items)

        (findCachedView(R.id.frmNightModeBtnSheetList) as RecyclerView?)?.adapter = adapter

        // A position outside 0 to 2, such as -1 from an unbound holder, matches no branch, so no
        // mode is applied before the restart.
        adapter.itemClickListener = { position ->
            when (position) {
                0 -> applyNightMode(this@NightModeSheet, AppCompatDelegate.MODE_NIGHT_YES, UiModeManager.MODE_NIGHT_YES)
                1 -> applyNightMode(this@NightModeSheet, AppCompatDelegate.MODE_NIGHT_NO, UiModeManager.MODE_NIGHT_NO)
                2 -> applyNightMode(this@NightModeSheet, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, UiModeManager.MODE_NIGHT_AUTO)
            }
            val intent = Intent(activity, HomeActivity::class.java).apply {
                // The sheet starts the home screen in a new task and then calls `finishAffinity`
                // on the current task, so the app's screens are rebuilt under the mode that was
                // just set.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity?.startActivity(intent)
            activity?.finishAffinity()
        }
    }

    /**
     * Only lookups that find a view are stored. If `getView()` is null or the id is missing, the
     * method returns null and nothing is cached, so a later call tries again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * The cache is cleared here so that it never holds views from a layout that has been torn
     * down, and a recreated view is looked up fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onPauseHook() {
    }

    override fun onResumeHook() {
    }

    internal class NightModeAdapter(
        private val items: ArrayList<String>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var itemClickListener: ((Int) -> Unit)? = null

        inner class NightModeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.bottom_sheet_night_mode_bottom, parent, false)) {

            /**
             * Each row layout must contain `txtNightModeItemName`; otherwise `!!` throws when the
             * holder is created.
             */
            val nameView: TextView = itemView.findViewById<TextView>(R.id.txtNightModeItemName)!!

            init {
                itemView.setOnClickListener {
                    // Reports the holder's current adapter position, not the position it had when
                    // it was bound.
                    itemClickListener?.invoke(bindingAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return NightModeViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as NightModeViewHolder).nameView.text = items[position]
        }

        override fun getItemCount(): Int = items.size
    }
}

/*
 * Hosts the list of private conversations by supplying its layout and placing a
 * ConversationListFragment in the activity's container. setupActionBar runs the base setup first,
 * then fills the title view with the activity title and makes the options button visible.
 * initViews attaches that button's click listener.
 */
package com.talnenix.latestnews.conversation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.widgets.CustomTextView
import app.ads.dispatch.MenuClickListener

/**
 * صفحه‌ی لیست بحث‌ها
 */

class ConversationActivity : Hilt_ConversationActivity() {
    private val fragmentManager = supportFragmentManager

    override fun preInit() {

    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_conversation_main
    }

    /**
     * No pager adapter is supplied for this screen.
     */
    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return null
    }

    @SuppressLint("ShowToast")
    override fun setupActionBar() {
        super.setupActionBar()
        var txtTitle = findViewById<CustomTextView>(R.id.actionbar_txt_title)!! //CustomTextView
        txtTitle!!.text = title
        val btnOptions = findViewById<AppCompatImageButton>(R.id.actionbar_btn_blocks)!!
        btnOptions.visibility = View.VISIBLE
    }

    override fun releaseResources() {
    }

    override fun initViews() {
        // The fragment gets its arguments before the transaction: post type Private under
        // "post_type" and false under "fromselect".
        val ft = fragmentManager.beginTransaction()
        val fragment = ConversationListFragment()
        val bundle = Bundle()
        bundle.putSerializable("post_type", ConversationListFragment.PostType.Private)
        bundle.putBoolean("fromselect", false)
        fragment.arguments = bundle
        // replace removes any fragment already in actConvFragmentContainer, so this screen holds
        // only one list fragment.
        ft.replace(R.id.actConvFragmentContainer, fragment)
        ft.commit()
        // The menu listener gets this activity and the value 5 as given.
        findViewById<AppCompatImageButton>(R.id.actionbar_btn_blocks)!!.setOnClickListener(
            MenuClickListener(this, 5)
        )
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}

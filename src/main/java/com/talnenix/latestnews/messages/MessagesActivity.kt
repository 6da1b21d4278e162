/*
 * The activity's base class drives setup through hooks: preInit turns on the pager, and the base
 * class then takes the pages from createPagerAdapter. Each page is a new MessagesFragmentBase that
 * learns whether it lists read or unread messages from its arguments.
 */
package com.talnenix.latestnews.messages

import android.os.Bundle
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.widgets.CustomTextView

/**
 * Inbox: the read and unread message lists as two tabs of MessagesFragmentBase.
 */
class MessagesActivity : Hilt_MessagesActivity() {

    override fun getLayoutId2(): Int {
        return R.layout.activity_user_sends
    }

    override fun preInit() {
        enablePager()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // The custom action bar shows the activity's own title, and the !! throws at once if the
        // layout has no actionbar_txt_title view.
        findViewById<CustomTextView>(R.id.actionbar_txt_title)!!.text = title
    }

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    /**
     * The pager opens on its last tab, so the unread list comes last.
     */
    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return BaseActivity.TabFragmentAdapter(this).apply {
            addFragment(newList(MessagesFragmentBase.PostType.Read), getString(R.string.strMessagesTabRead))
            addFragment(newList(MessagesFragmentBase.PostType.Unread), getString(R.string.strMessagesTabUnread))
        }
    }

    /**
     * The post type goes into the arguments bundle under "post_type" rather than a constructor, so
     * the framework can restore it when it recreates the fragment.
     */
    private fun newList(postType: MessagesFragmentBase.PostType): MessagesFragmentBase {
        val fragment = MessagesFragmentBase()
        val args = Bundle()
        args.putSerializable("post_type", postType)
        fragment.arguments = args
        return fragment
    }
}

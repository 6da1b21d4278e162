/*
 * Builds a screen of five pager tabs. preInit enables the pager, and createPagerAdapter fills it
 * with one UserSendsFragment per PostType, followed by a comment tab.
 */
package com.talnenix.latestnews.profile.userSends

import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.widgets.CustomTextView

class UserSendsActivity : Hilt_UserSendsActivity() {

    override fun getLayoutId2(): Int {
        return R.layout.activity_user_sends
    }

    override fun releaseResources() {


    }

    override fun preInit() {
        enablePager()
    }

    override fun setupActionBar() {
        super.setupActionBar()

        // Runs after the base action bar setup and copies the activity title into the custom title
        // view; the !! throws if the layout lacks actionbar_txt_title.
        findViewById<CustomTextView>(R.id.actionbar_txt_title)!!.text = title
    }

    override fun initViews() {

    }

    /**
     * Tab order follows the addFragment calls: SUGAR, PEOPLE_TALK, PHOTO_COOK, PHOTO_HOME, then
     * comments. Each tab's title is the string resource passed in the same call.
     */
    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return BaseActivity.TabFragmentAdapter(this).apply {
            addFragment(
                UserSendsFragment.UserSendsFactory.create(UserSendsFragment.PostType.SUGAR),
                getString(R.string.strUserSendTabShekarestan)
            )

            addFragment(
                UserSendsFragment.UserSendsFactory.create(UserSendsFragment.PostType.PEOPLE_TALK),
                getString(R.string.strUserSendTabPTalk)
            )

            addFragment(
                UserSendsFragment.UserSendsFactory.create(UserSendsFragment.PostType.PHOTO_COOK),
                getString(R.string.strUserSendTabCook)
            )

            addFragment(
                UserSendsFragment.UserSendsFactory.create(UserSendsFragment.PostType.PHOTO_HOME),
                getString(R.string.strUserSendTabAkaskhune)
            )

            // The last tab is built directly as CommentFragmentWithTab, not through
            // UserSendsFactory, so it has no PostType.
            addFragment(
               CommentFragmentWithTab(),
                getString(R.string.strFcmEvent_menu_comment)
            )
        }
    }
}

/*
 * Gives subclasses a fixed startup sequence: the final onCreate runs preInit, optional EventBus
 * registration, a portrait lock, layout inflation, view binding and optional tabbed ViewPager2
 * wiring, then setupActionBar and initViews. Subclasses turn on the bus or the pager by calling
 * enableEventBus or enablePager from preInit, because the flags are read right after it returns.
 * findCachedView memoizes view lookups by id. onDestroy calls releaseResources, unregisters the
 * bus and disposes the inherited compositeDisposable.
 */
package com.talnenix.latestnews.base

import analytics.AnalyticsTracker
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.ClickHandler
import com.talnenix.latestnews.activities.RuntimePermissionsActivity
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseActivity : RuntimePermissionsActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read in both onCreate and onDestroy, so registration and unregistration stay paired as long
     * as the flag is set only during preInit.
     */
    private var eventBusEnabled: Boolean = false
    private var pagerEnabled = false

    abstract fun preInit()

    abstract fun getLayoutId2(): Int

    abstract fun initViews()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the flag checks below; calling enableEventBus or enablePager any later
        // leaves this onCreate without the bus or the pager.
        preInit()

        if (eventBusEnabled) EventBus.getDefault().register(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against a container.
        val rootView = layoutInflater.inflate(getLayoutId2(), null)
        ViewCompat.requestApplyInsets(rootView)
        setContentView(rootView)

        // Binding needs the content view in place, so it comes after setContentView.
        ButterKnife.bind(this)

        if (pagerEnabled) {
            // Any failure while wiring the pager or the tabs is printed and swallowed, so
            // setupActionBar and initViews still run.
            try {
                val pagerAdapter = createPagerAdapter()
                val vpPager: ViewPager2 = findCachedView(R.id.act_user_send_pager) as ViewPager2
                vpPager.setAdapter(pagerAdapter)
                if (pagerAdapter != null) {
                    vpPager.setCurrentItem(pagerAdapter.itemCount, true)
                    vpPager.setOffscreenPageLimit(pagerAdapter.itemCount)
                }
                val tabLayout = findCachedView(R.id.actionbar_base_tab) as TabLayout
                // Each tab takes the title stored at the same position in the adapter.
                TabLayoutMediator(tabLayout, vpPager) { tab, position ->
                    tab.setText(pagerAdapter!!.getPageTitle(position))
                }.attach()
                (findCachedView(R.id.actionbar_base_tab) as TabLayout).setVisibility(
                    View.VISIBLE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setupActionBar()
        initViews()

    }

    abstract fun createPagerAdapter(): TabFragmentAdapter?

    open fun setupActionBar() {
        // When the layout has a back button, it is shown and the refresh, bookmark, search,
        // options and blocks buttons are hidden; layouts without it skip both blocks.
        if ((findCachedView(R.id.actionbar_btn_back) as AppCompatImageButton?) != null) {
            (findCachedView(R.id.actionbar_btn_back) as AppCompatImageButton).setVisibility(
                View.VISIBLE
            )
            (findCachedView(R.id.actionbar_btn_refresh) as AppCompatImageButton).setVisibility(
                View.GONE
            )
            (findCachedView(R.id.actionbar_btn_bookmark) as AppCompatImageButton).setVisibility(
                View.GONE
            )
            (findCachedView(R.id.actionbar_btn_search) as AppCompatImageButton).setVisibility(
                View.GONE
            )
            (findCachedView(R.id.actionbar_btn_options) as AppCompatImageButton).setVisibility(
                View.GONE
            )
            (findCachedView(R.id.actionbar_btn_blocks) as AppCompatImageButton).setVisibility(
                View.GONE
            )
        }
        if ((findCachedView(R.id.actionbar_btn_back) as AppCompatImageButton?) != null) {
            (findCachedView(R.id.actionbar_btn_back) as AppCompatImageButton).setOnClickListener(
                ClickHandler(this, 3)
            )
        }
    }


    final override fun onStart() {
        super.onStart()
        // Logs a screen event under the category "Activity", using the activity title cast to
        // String.
        AnalyticsTracker.logEvent("Activity", this.title as String, this@BaseActivity)
    }

    override fun onPermissionResult(requestCode: Int) {

    }

    abstract fun releaseResources()

    override fun onDestroy() {
        super.onDestroy()
        // releaseResources runs first, and all three steps share one try block, so an exception
        // from it skips the bus unregistration and the disposal below.
        try {
            releaseResources()
            if (eventBusEnabled) EventBus.getDefault().unregister(this)
            // Disposal is skipped when the container is null or holds no subscriptions.
            if (this.compositeDisposable != null && this.compositeDisposable.size() > 0) this.compositeDisposable.dispose()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Creates the container lazily when it is null, so subscriptions added after resume have a
        // container to join.
        if (this.compositeDisposable == null) this.compositeDisposable = CompositeDisposable()
    }

    /**
     * Holds only views that were found; an id with no view is not stored and is looked up again on
     * the next call.
     */
    val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so one
     * position indexes the same page in each.
     */
    class TabFragmentAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        private val fragments: ArrayList<Fragment> = ArrayList()
        private val titles: ArrayList<String> = ArrayList()

        /**
         * Returns the stored instance rather than building a new fragment on each call.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        fun getPageTitle(position: Int): String {
            return titles[position]
        }
    }

    /**
     * Takes effect only when called from preInit, before onCreate checks the flag.
     */
    protected fun enableEventBus() {
        eventBusEnabled = true
    }

    protected fun enablePager() {
        pagerEnabled = true
    }
}

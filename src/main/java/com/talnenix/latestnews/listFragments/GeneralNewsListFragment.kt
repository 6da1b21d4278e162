/*
 * Shows a paged news list in a RecyclerView with swipe-to-refresh, sticky ads and an optional
 * pinned card on top. The factory methods fill an argument bundle that onCreate reads into fields.
 * onViewCreated builds the adapter, the scroll listener and the refresh listener, and it starts a
 * load only if setUserVisibleHint has already set pendingLoad. Each request is built from the
 * shared pageNumber, sort, searchKeyword and category fields, and its result comes back through
 * onLoadStarted and onNewsLoaded. EventBus delivers search, sort and news-selection events between
 * onStart and onStop, and most of these end in reloadNews, which goes back to page 1 with an empty
 * adapter.
 */
package com.talnenix.latestnews.listFragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ad.request.BannerAdListener
import ad.VastListener
import ir.tapsell.mediation.MediationEntry
import nativead.NativeAdHolder

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.adivery.sdk.AdiveryAdListener
import com.adivery.sdk.AdiveryNativeAdView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.akaskhoone.NewsOptionBottomSheetFragment
import com.talnenix.latestnews.akaskhoone.PollNewsOptionBottomSheetFragment
import com.talnenix.latestnews.db.DbUtility
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.db.TblReport
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter
import com.talnenix.latestnews.listFragments.worker.ExtendedNewsListLoader
import com.talnenix.latestnews.listFragments.worker.NewsListResponse
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.newsDetails.model.ad_model.Item
import com.talnenix.latestnews.newsDetails.model.ad_model.Provider
import com.talnenix.latestnews.otherActivities.DefaultActivity
import com.talnenix.latestnews.peopleTalk.SwipeDismissTouchListener
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import com.talnenix.latestnews.sport.SportActivity
import com.talnenix.latestnews.volley.VolleyController
import com.talnenix.latestnews.widgets.CustomTextView

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

import analytics.AnalyticsTracker
import app.download.AudioStateEvent
import app.download.NewsSelectedEvent
import app.download.NewsUtils
import app.download.PopupAction
import app.download.SpaceItemDecoration
import app.download.UserSession
import news.BookmarkSync
import news.LikeHelper
import callbacks.NewsListCallback
import app.network2.NewsApi
import app.network2.StatApi
import app.network2.UserApi
import popup.NewsMenuPopup
import app.ads3.EndlessScrollListener
import app.net.BookmarkClickListener
import app.net.XmlParser

import org.greenrobot.eventbus.ThreadMode

class GeneralNewsListFragment : HiltGeneralNewsFragmentBase(), NewsListCallback, GeneralNewsAdapter.NewsActionListener, NewsOptionBottomSheetFragment.OptionsListener, PollNewsOptionBottomSheetFragment.OptionsListener {

    /**
     * onStickyClicked forwards clicks to this button through performClick, so the sticky Adivery
     * ad behaves as if its own call-to-action was pressed.
     */
    @BindView(com.talnenix.akharinkhabar.R.id.adivery_call_to_action)
    lateinit var btnAdiveryStickyAction: AppCompatButton
    /**
     * Stays out of the flow until loadPinnedNews makes it visible; in lt_harfmardom lists
     * onViewCreated also gives it a swipe-dismiss touch listener.
     */
    @BindView(R.id.cvPinned)
    lateinit var cvPinned: CardView
    /**
     * Shown when the first page comes back empty or appending it throws; onViewClicked hides it
     * before retrying.
     */
    @BindView(R.id.error_page)
    @JvmField
    var errorPage: LinearLayout? = null
    @BindView(R.id.generalfragment_recycler)
    lateinit var generalfragmentRecycler: RecyclerView
    /**
     * Hidden by onLoadStarted during a first-page load and made visible again in onNewsLoaded,
     * whatever the outcome.
     */
    @BindView(R.id.generalfragment_swiperefresh)
    @JvmField
    var generalfragmentSwiperefresh: SwipeRefreshLayout? = null
    @BindView(R.id.civPinned)
    lateinit var imgPinned: ImageView
    @BindView(R.id.imgReplay)
    lateinit var imgReplay: ImageView
    /**
     * Shown only when the loader returns null items for page 1.
     */
    @BindView(com.talnenix.akharinkhabar.R.id.nodata_page)
    @JvmField
    var nodataPage: LinearLayout? = null
    /**
     * Made visible only for page-1 loads, and hidden again in every branch of onNewsLoaded except
     * a null response on a later page.
     */
    @BindView(com.talnenix.akharinkhabar.R.id.progress)
    @JvmField
    var progress: LinearLayout? = null
    /**
     * Used for the sticky slot when the provider is YEKTANET.
     */
    @BindView(com.talnenix.akharinkhabar.R.id.native_ad_view)
    lateinit var stickyAd: AdiveryNativeAdView
    /**
     * Emptied and filled with tapsell_stiky_layout each time a Tapsell sticky ad is requested.
     */
    @BindView(com.talnenix.akharinkhabar.R.id.tapsell_native_ad_sticky)
    lateinit var tapsellSticky: NativeAdViewContainer
    @BindView(R.id.txtPinned)
    lateinit var txtPinned: TextView
    /**
     * Captured from getActivity() in onCreate; it is the context for the loader, toasts, intents
     * and the report dialog.
     */
    @JvmField
    var activity: FragmentActivity? = null
    /**
     * Null until onViewCreated, so loadNews returns early if it is called before the view exists.
     */
    @JvmField
    var adapter: GeneralNewsAdapter? = null
    @JvmField
    var userApi: UserApi? = null
    private var category: String? = null
    /**
     * Read from the "isChosen" argument and passed on to the loader; newInstance always stores 0.
     */
    private var isChosen: Int = 0
    private var isDynamicImage: Boolean = false
    private var isFromMmActivity: Boolean = false
    /**
     * Becomes true only when the list type equals lt_harfmardom. News then opens in
     * ShekarestanDetailActivity, and the option sheet gets a blank category title.
     */
    @JvmField
    var isPinnedList: Boolean = false
    private var isRowWide: Boolean = false
    @JvmField
    var isShekarestan: Boolean = false
    /**
     * Passed to the loader. newInstanceWithCategory never stores it, so getInt yields 0 for those
     * fragments.
     */
    private var justMedia: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var listType: String? = null
    /**
     * Starts at 1 and is replaced by the parsed "listtype" argument in onCreate when arguments are
     * present.
     */
    private var listTypeId: Int = 1
    @JvmField
    var newsApi: NewsApi? = null
    /**
     * True from onLoadStarted until the matching onNewsLoaded.
     */
    @JvmField
    var loading: Boolean = false
    @JvmField
    var glideManager: RequestManager? = null
    @JvmField
    var bookmarkSync: BookmarkSync? = null
    /**
     * 1-based. Page 1 is the only page that shows the progress, no-data and error pages, and the
     * only page that requests ads.
     */
    @JvmField
    var pageNumber: Int = 1
    /**
     * Mirrors the last visibility hint, so a fragment made visible before its view existed still
     * loads once onViewCreated runs.
     */
    private var pendingLoad: Boolean = false
    /**
     * Collects every placement id reported by the Tapsell sticky callback, so each one can be
     * handed to MediationEntry.destroyNativeAd in onDestroy.
     */
    private var postPlacementIds: ArrayList<String?> = ArrayList()
    @JvmField
    var statApi: StatApi? = null
    /**
     * True between onResume and onPause; setUserVisibleHint reloads at once only while this holds.
     */
    private var resumed: Boolean = false
    /**
     * A GeneralScrollListener built in onViewCreated. reloadNews resets it, and onNewsLoaded calls
     * finishLoading when a later page fails without network.
     */
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Starts empty and is replaced by the text of an AudioStateEvent, which restricts the next
     * requests to that keyword.
     */
    private var searchKeyword: String? = ""
    /**
     * Codes come from PopupAction: first option 0, none 1, third option 2, cleared 4, second
     * option 5; a search event resets it to 0.
     */
    private var sort: Int = 0
    private var subCategory: String? = null
    /**
     * Taken from the "key" argument. Several handlers call toInt on it, so it must hold a number
     * there.
     */
    @JvmField
    var tileId: String? = ""
    /**
     * showToast cancels the previous toast before it shows a new one, so rapid messages replace
     * each other instead of queueing.
     */
    private var toast: Toast? = null

    /**
     * Released in onDestroyView, after which the bound views must not be touched.
     */
    private var unbinder: Unbinder? = null
    @JvmField
    var userSession: UserSession? = null
    /**
     * PopupAction events change the sort and reload only when this is true, so hidden tabs ignore
     * them.
     */
    private var userVisible: Boolean = false

    companion object {

        /**
         * Shared by all instances and overwritten by PreRollUrlCallback.onVastUrl each time a VAST
         * url arrives; the latest url wins.
         */
        @JvmField
        var preRollUrl: String? = ""

        /**
         * A pre-roll is requested only for Tapsell placements, and only while ads are enabled. Its
         * url ends up in preRollUrl. The lists and the news detail ask through here.
         */
        @JvmStatic
        fun requestPreRoll(preRollItem: Item?) {
            // The null and empty checks run before getProvider, so an item with no placement id
            // stops here. An item from any provider other than TAPSELL, or any request while ads
            // are disabled, requests nothing.
            if (preRollItem != null && preRollItem.getPlacementId() != null && !preRollItem.getPlacementId().isEmpty() && preRollItem.getProvider() != null && preRollItem.getProvider() == Provider.TAPSELL && AppContext.isAdsEnabled()) {
                // The new PreRollCallback, once the ad loads, asks the SDK for the VAST url of
                // that placement.
                MediationEntry.requestPreRollAd(preRollItem.getPlacementId(), PreRollCallback())
            }
        }

        /**
         * Builds the bundle that onCreate reads. "Cat" is null and "isChosen" is 0, so the loader
         * is driven by subCategory and the key.
         */
        @JvmStatic
        fun newInstance(key: String?, title: String?, listType: String?, defaultSubCategory: String?, subCategory: String?, ads: String?, isRowWide: Boolean, isDynamicImage: Boolean, sort: Int, isShekarestan: Boolean, isFromMmActivity: Boolean, justMedia: Int): GeneralNewsListFragment {
            val generalNewsListFragment = GeneralNewsListFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putInt("sort", sort)
            bundle.putInt("justMedia", justMedia)
            bundle.putInt("isChosen", 0)
            bundle.putString("Cat", null)
            bundle.putString("listtype", listType)
            // The key is stored under both "key" and "value"; onCreate reads only "key" into
            // tileId.
            bundle.putString("value", key)
            bundle.putString("title", title)
            bundle.putString("subCat", subCategory)
            bundle.putString("title", title)
            bundle.putString("defaultsubcategory", defaultSubCategory)
            bundle.putString("ads", ads)
            bundle.putBoolean("isRowWide", isRowWide)
            bundle.putBoolean("isFromMmActivity", isFromMmActivity)
            bundle.putBoolean("isDynamicImage", isDynamicImage)
            bundle.putBoolean("isShekarestan", isShekarestan)
            generalNewsListFragment.setArguments(bundle)
            return generalNewsListFragment
        }

        /**
         * Category variant: "subCat" and "defaultsubcategory" are null, and neither
         * "isFromMmActivity" nor "justMedia" is stored, so onCreate reads them as false and 0.
         */
        @JvmStatic
        fun newInstanceWithCategory(key: String?, title: String?, listType: String?, ads: String?, isRowWide: Boolean, isDynamicImage: Boolean, sort: Int, isShekarestan: Boolean, isChosen: Int, category: String?): GeneralNewsListFragment {
            val generalNewsListFragment = GeneralNewsListFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putInt("sort", sort)
            bundle.putInt("isChosen", isChosen)
            bundle.putString("Cat", category)
            bundle.putString("listtype", listType)
            bundle.putString("value", key)
            bundle.putString("title", title)
            bundle.putString("subCat", null)
            bundle.putString("title", title)
            bundle.putString("defaultsubcategory", null)
            bundle.putString("ads", ads)
            bundle.putBoolean("isRowWide", isRowWide)
            bundle.putBoolean("isDynamicImage", isDynamicImage)
            bundle.putBoolean("isShekarestan", isShekarestan)
            generalNewsListFragment.setArguments(bundle)
            return generalNewsListFragment
        }

        // Shows the first record of the pinned feed on top of the list.
        @JvmStatic
        fun loadPinnedNews(generalNewsListFragment: GeneralNewsListFragment, result: String?) {
            // Any failure in the steps below, including a feed with no records, lands in the catch
            // and stops before or during the card setup.
            try {
                val xmlParser = XmlParser(result, "News")
                xmlParser.parse()
                // Only the first parsed record is shown. With zero records, index 0 throws and the
                // card is left untouched.
                val map = xmlParser.getRecords()[0] as HashMap<String, String>
                // The lt_harfmardom resource integer, turned into a string, and "0" go into the
                // conversion alongside the record map.
                val newsT = DbUtility.SetNewsFromHashmap(generalNewsListFragment.getResources().getInteger(R.integer.lt_harfmardom).toString(), map, "0")
                generalNewsListFragment.cvPinned.setVisibility(View.VISIBLE)
                // The record's "name" is shown in bold red above the news body; a missing name
                // renders as an empty bold tag.
                generalNewsListFragment.txtPinned.setText(NewsUtils.fromHtml("<font color='red'><b>" + (map["name"] ?: "") + "</b></font><br>" + newsT.body))
                // Needs the fragment's activity field; if it is null the !! throws and the catch
                // below absorbs it.
                Glide.with(generalNewsListFragment.activity!!.applicationContext).load(newsT.profileImage).apply(RequestOptions().placeholder(R.drawable.unknown).error(R.drawable.unknown)).into(generalNewsListFragment.imgPinned)
                // Tapping the card and tapping the replay icon get separate listeners built from
                // the same converted news.
                generalNewsListFragment.cvPinned.setOnClickListener(PinnedNewsClickListener(generalNewsListFragment, newsT, map))
                generalNewsListFragment.imgReplay.setOnClickListener(NewsClickListener(generalNewsListFragment, newsT))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun logStickyList(context: GeneralNewsListFragment) {
            AnalyticsTracker.sendEvent("NewsDetail", "لیست خبر-StickyList", context.activity)
        }
    }

    /**
     * Builds the request from the current page, sort, category, keyword and subCategory, plus the
     * adapter's last news id. Passing this as the callback routes results back to onLoadStarted
     * and onNewsLoaded.
     */
    fun loadNews() {
        if (adapter == null) {
            return
        }
        ExtendedNewsListLoader(activity, newsApi, this, subCategory, tileId, pageNumber, sort, category, isChosen, searchKeyword, adapter!!.getLastNewsId(), justMedia, isShekarestan)
    }

    /**
     * The order matters: pageNumber and the adapter are reset before loadNews, so the request is
     * for page 1 and takes its last news id from an emptied adapter. It needs adapter and
     * scrollListener from onViewCreated, or the !! throws.
     */
    fun reloadNews() {
        pageNumber = 1
        adapter!!.clearNews()
        scrollListener!!.reset()
        generalfragmentRecycler.scrollToPosition(0)
        loadNews()
    }

    /**
     * Keeps at most one toast from this fragment on screen.
     */
    private fun showToast(str: String?) {
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT)
        toast!!.show()
    }

    /**
     * Opens the news option sheet. A bookmark flag of 1 becomes true, the filter is always
     * offered, and the report entry is always off here.
     */
    override fun onMoreClick(news: TblNews?, i: Int, view: View?, isStory: Boolean) {
        val bundle = Bundle()
        bundle.putInt("int", news!!.getId())
        // tileId!!.toInt() throws on a null or non-numeric tileId before the sheet is shown.
        bundle.putInt("tileId", tileId!!.toInt())
        bundle.putInt("catID", news.category)
        bundle.putBoolean("boolean", news.isbookmark == 1)
        bundle.putBoolean("showFilter", true)
        bundle.putBoolean("showReport", false)
        bundle.putBoolean("isStory", isStory)
        bundle.putString("catTitle", news.categoryTitle ?: "")
        bundle.putBoolean("fromBookmark", false)
        val newOptionBottomSheetFragment = NewsOptionBottomSheetFragment(this)
        newOptionBottomSheetFragment.setArguments(bundle)
        newOptionBottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "NewsOptionBottomSheetFragment")
    }

    /**
     * Same sheet as onMoreClick, but the caller decides whether to show the report entry, and
     * stories are never flagged.
     */
    override fun onImageMoreClick(news: TblNews?, i: Int, view: ImageView?, showReport: Boolean) {
        // Shekarestan and pinned lists pass an empty category title; other lists pass the news
        // category title, or empty when it is null.
        val catTitle: String? = if (isShekarestan || isPinnedList) "" else news!!.categoryTitle ?: ""
        val bundle = Bundle()
        bundle.putInt("int", news!!.getId())
        bundle.putInt("tileId", tileId!!.toInt())
        bundle.putInt("catID", news.category)
        bundle.putBoolean("boolean", news.isbookmark == 1)
        bundle.putBoolean("showFilter", true)
        bundle.putBoolean("showReport", showReport)
        bundle.putBoolean("isStory", false)
        bundle.putString("catTitle", catTitle)
        bundle.putBoolean("fromBookmark", false)
        val newOptionBottomSheetFragment = NewsOptionBottomSheetFragment(this)
        newOptionBottomSheetFragment.setArguments(bundle)
        newOptionBottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "NewsOptionBottomSheetFragment")
    }

    /**
     * Three gates run in order. Without an access token the user sees a login toast. A tile that
     * is not among the session's categories returns silently. With no network the user sees a
     * toast, and only past all three does the like toggle and the event get logged.
     */
    override fun onLikeClick(view: AppCompatTextView?, news: TblNews?) {
        if (userSession == null || userSession!!.getAccessToken().isEmpty()) {
            showToast(getString(R.string.strMustLogin))
            return
        }
        if (!userSession!!.containsCategory(tileId!!.toInt())) {
            return
        }
        if (!AppContext.isNetworkAvailable(activity)) {
            showToast(getString(R.string.error_network))
        } else {
            LikeHelper.toggleLike(news, view, statApi)
            AnalyticsTracker.sendEvent("NewsDetail", "لیست خبر-" + getString(R.string.strAnalaticEventList_like), activity)
        }
    }

    /**
     * Handles a loader result in three cases: null items, an empty first page, or items to append.
     * Loading ends and the list is made visible in every case.
     */
    override fun onNewsLoaded(response: NewsListResponse?) {
        loading = false
        if (generalfragmentSwiperefresh != null) {
            generalfragmentSwiperefresh?.setVisibility(View.VISIBLE)
        }
        // A null item list adds the loader item. On page 1 it shows the no-data page; on a later
        // page with no network it toasts and releases the scroll listener so scrolling can retry.
        if (response!!.items == null) {
            adapter!!.addLoaderItem()
            if (progress != null) {
                progress?.setVisibility(View.GONE)
            }
            if (pageNumber == 1) {
                if (nodataPage != null) {
                    nodataPage?.setVisibility(View.VISIBLE)
                }
            } else if (!AppContext.isNetworkAvailable(this.activity)) {
                showToast(getString(R.string.error_network))
                scrollListener!!.finishLoading()
            }
        } else if (response.items.size == 0 && pageNumber == 1) {
            adapter!!.addLoaderItem()
            if (progress != null) {
                progress?.setVisibility(View.GONE)
            }
            if (errorPage != null) {
                errorPage?.setVisibility(View.VISIBLE)
            }
            if (nodataPage != null) {
                nodataPage?.setVisibility(View.GONE)
            }
            AnalyticsTracker.log(this.activity, "NewsList", "Error2 Load NewsList")
        } else {
            // Each page is cached under its page number and tileId before it is appended; an
            // exception in either step shows the error page.
            try {
                NewsUtils.cacheNewsList(pageNumber, this.activity, tileId, response.items)
                adapter!!.appendNews(response.items)
                AnalyticsTracker.log(this.activity, "NewsList", "After Load NewsList")
                if (progress != null) {
                    progress?.setVisibility(View.GONE)
                }
                if (nodataPage != null) {
                    nodataPage?.setVisibility(View.GONE)
                }
                // Ads are only requested together with the first page.
                if (response.ads != null && response.ads.size > 0 && pageNumber == 1) {
                    loadStickyAd(response.ads)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (progress != null) {
                    progress?.setVisibility(View.GONE)
                }
                if (errorPage != null) {
                    errorPage?.setVisibility(View.VISIBLE)
                }
                AnalyticsTracker.log(this.activity, "NewsList", "Error4 Load NewsList")
            }
        }
    }

    /**
     * Copies the factory arguments into fields. listType must be a numeric string, because
     * listTypeId is parsed from it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        val arguments = getArguments()
        if (arguments != null) {
            tileId = arguments.getString("key")
            sort = arguments.getInt("sort")
            justMedia = arguments.getInt("justMedia")
            category = arguments.getString("Cat")
            isChosen = arguments.getInt("isChosen")
            listType = arguments.getString("listtype")
            arguments.getString("title")
            subCategory = arguments.getString("subCat")
            arguments.getString("defaultsubcategory")
            arguments.getString("ads")
            isRowWide = arguments.getBoolean("isRowWide")
            isFromMmActivity = arguments.getBoolean("isFromMmActivity")
            isShekarestan = arguments.getBoolean("isShekarestan")
            isDynamicImage = arguments.getBoolean("isDynamicImage")
            listTypeId = listType!!.toInt()
        }
    }

    /**
     * Binds the annotated views to this inflated layout; the returned unbinder is released in
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_general_news_list, container, false)
        unbinder = ButterKnife.bind(this, inflate)
        return inflate
    }

    /**
     * Reloads at once only if the fragment is visible and resumed. Example: becoming visible
     * before onViewCreated sets pendingLoad to true, and onViewCreated then does the first load
     * itself.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        pendingLoad = isVisibleToUser
        if (isVisibleToUser && resumed) {
            reloadNews()
        }
    }

    /**
     * Clears the adapter's pending ads and then destroys every Tapsell native ad recorded by the
     * sticky callback; a null id in the list throws at the !!.
     */
    override fun onDestroy() {
        adapter?.clearPendingAds()
        val listIterator: Iterator<String?> = postPlacementIds.iterator()
        while (listIterator.hasNext()) {
            MediationEntry.destroyNativeAd(listIterator.next()!!)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * Unregisters in onStop to balance the register in onStart, so events reach this fragment only
     * while it is started.
     */
    override fun onStop() {
        super.onStop()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewsSelectedEvent) {
        val key = event.getKey()
        val position = event.getPosition()
        val bundle = Bundle()
        bundle.putString("key", key)
        bundle.putString("category", null)
        bundle.putInt("position", position)
        val intent = Intent(activity, NewsDetailActivityNew::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioStateEvent?) {
        try {
            if (event!!.getText() != null) {
                val value = event.getText()
                pageNumber = 1
                searchKeyword = value
                sort = 0
                adapter!!.clearNews()
                loadNews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PopupAction?) {
        try {
            if (userVisible) {
                if (event!!.isFirstOption) {
                    sort = 0
                } else if (event.isThirdOption) {
                    sort = 2
                } else if (event.isNone) {
                    sort = 1
                } else if (event.isCleared) {
                    sort = 4
                } else if (event.isSecondOption) {
                    sort = 5
                }
                reloadNews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @OnClick
    fun onStickyClicked() {
        btnAdiveryStickyAction.performClick()
    }

    /**
     * Retry from the error page: hides it and then starts again from page 1.
     */
    @OnClick
    fun onViewClicked() {
        errorPage!!.setVisibility(View.GONE)
        reloadNews()
    }

    /**
     * The lt_sport id opens SportActivity and every other id opens DefaultActivity; both get
     * listtype "1" and defaultsubcategory "1".
     */
    override fun onCategoryClick(id: Int, title: String?) {
        try {
            val intent = if (id == getResources().getInteger(R.integer.lt_sport)) {
                Intent(activity, SportActivity::class.java)
            } else {
                Intent(activity, DefaultActivity::class.java)
            }

            val bundle = Bundle()
            bundle.putString("key", id.toString())
            bundle.putString("title", title)
            bundle.putString("listtype", "1")
            bundle.putString("defaultsubcategory", "1")
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For each type the last matching item in the list wins. The pre-roll is requested before any
     * sticky check, so it goes out even when there is no usable sticky item.
     */
    private fun loadStickyAd(ads: List<Item>) {
        var stickyItem: Item? = null
        var preRollItem: Item? = null
        for (item: Item in ads) {
            if (item.getType() == "sticky") {
                stickyItem = item
            } else if (item.getType() == "preroll") {
                preRollItem = item
            }
        }
        requestPreRoll(preRollItem)
        if (stickyItem == null || stickyItem.getPlacementId() == null || stickyItem.getPlacementId().isEmpty() || stickyItem.getProvider() == null) {
            return
        }
        // Enum identity decides the path: TAPSELL goes to the else branch below, YEKTANET uses the
        // Adivery view, and any other provider returns.
        if (stickyItem.getProvider() !== Provider.TAPSELL) {
            if (stickyItem.getProvider() !== Provider.YEKTANET) {
                return
            }
            stickyAd.setPlacementId(stickyItem.getPlacementId())
            stickyAd.setListener(object : AdiveryAdListener() {

                override fun onAdLoaded() {
                    try {
                        logStickyList(this@GeneralNewsListFragment)
                        // Showing is delayed by 100 ms through a new Handler on the current
                        // thread. Any exception here is swallowed so a failed show does not reach
                        // the SDK.
                        Handler().postDelayed(StickyAdShowTask(StickyAdViewHolder(this@GeneralNewsListFragment)), 100L)
                    } catch (e: Exception) {
                    }
                }
            })
            stickyAd.loadAd()
        } else if (AppContext.isAdsEnabled()) {
            // Removes any earlier sticky content before inflating a fresh layout, so repeated
            // first-page loads do not stack copies; the close button is hidden.
            tapsellSticky.removeAllViews()
            getLayoutInflater().inflate(R.layout.tapsell_stiky_layout, tapsellSticky, true)
            tapsellSticky.findViewById<View>(R.id.btn_close)!!.setVisibility(View.GONE)
            // Maps the inflated title, button, icon and body views so the SDK knows where to draw
            // each part of the native ad.
            val builder = NativeAdHolder.Builder(tapsellSticky)
            builder.setTitleView(tapsellSticky.findViewById<TextView>(R.id.txt_headline)!!)
            builder.setButton(tapsellSticky.findViewById<Button>(R.id.btn_call_to_action)!!)
            builder.setIconView(tapsellSticky.findViewById<ImageView>(R.id.img_icon)!!)
            builder.setBodyView(tapsellSticky.findViewById<TextView>(R.id.txt_advertiser)!!)
            val holder = NativeAdHolder(builder)
            MediationEntry.requestNativeAd(stickyItem.getPlacementId(), null, object : BannerAdListener() {

                override fun onAdLoaded(placementId: String) {
                    val fragment = this@GeneralNewsListFragment
                    // Records the placement so onDestroy can destroy this native ad later.
                    fragment.postPlacementIds.add(placementId)
                    val hostActivity = fragment.getActivity()
                    MediationEntry.showNativeAd(placementId, holder, hostActivity!!)
                    logStickyList(fragment)
                    try {
                        // As on the Adivery path, revealing the container is delayed by 100 ms and
                        // its errors are swallowed.
                        Handler().postDelayed(StickyTapsellShowTask(StickyAdTapsellHolder(this@GeneralNewsListFragment)), 100L)
                    } catch (e: Exception) {
                    }
                }

                override fun onAdFailed() {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Picks the adapter by list type, attaches scroll and refresh listeners, and then, if a
     * visible hint is pending, loads page 1. Items are spaced with a 20-unit decoration.
     */
    override fun onViewCreated(newsView: View, savedInstanceState: Bundle?) {
        layoutManager = LinearLayoutManager(getActivity())
        generalfragmentRecycler.setLayoutManager(layoutManager)
        generalfragmentRecycler.addItemDecoration(SpaceItemDecoration(20))
        // Any list type other than lt_harfmardom, including a null one, gets the standard adapter.
        // lt_harfmardom sets isPinnedList and uses the pinned adapter with a dismissable pinned
        // card.
        if (listType == null || listType!!.toInt() != getResources().getInteger(R.integer.lt_harfmardom)) {
            adapter = GeneralNewsAdapter(getActivity(), this@GeneralNewsListFragment, isRowWide, isDynamicImage, isShekarestan, tileId, isFromMmActivity, listTypeId, layoutManager, glideManager)
            generalfragmentRecycler.setAdapter(adapter)
        } else {
            isPinnedList = true
            adapter = GeneralNewsAdapter(getActivity(), isPinnedList, this, isRowWide, isDynamicImage, tileId, glideManager)
            generalfragmentRecycler.setAdapter(adapter)
            cvPinned.setOnTouchListener(SwipeDismissTouchListener(cvPinned, PeopleTalkDismissListener(this)))
        }
        run {
            // Kept in scrollListener so reloadNews and onNewsLoaded can reset it or finish its
            // loading.
            val listener = GeneralScrollListener(this, layoutManager)
            scrollListener = listener
            generalfragmentRecycler.addOnScrollListener(listener)
        }
        run {
            val color = androidx.core.content.ContextCompat.getColor(getActivity()!!, R.color.action_button_material_color)
            generalfragmentSwiperefresh!!.setColorSchemeColors(color, color, color)
            generalfragmentSwiperefresh!!.setOnRefreshListener(RefreshListener(this))
        }
        // Only lt_harfmardom lists also fetch the pinned feed, through a GET on the shared Volley
        // queue whose response goes to loadPinnedNews.
        if (pendingLoad) {
            loadNews()
            if (listType != null && listType!!.toInt() == getResources().getInteger(R.integer.lt_harfmardom)) {
                val request: com.android.volley.Request<String> = com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, getString(R.string.HarfMardomPin_Url), { response: String? -> loadPinnedNews(this, response) }, NoOpErrorListener())
                val controller = VolleyController.getInstance()
                request.setTag("VolleyController")
                controller.getRequestQueue().add(request)
            }
        }
    }

    fun onItemsLoaded(news2: MutableList<TblNews?>?) {
    }

    /**
     * Starts the detail screen, then marks the news as read, saves it, and redraws row i so the
     * read state shows. Pinned and Shekarestan lists open ShekarestanDetailActivity instead.
     */
    override fun onNewsClick(news: TblNews?, i: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("key", news!!.id.toString())
            bundle.putString("resId", news.resourceId.toString())
            bundle.putString("category", news.category.toString())
            bundle.putInt("position", i)
            bundle.putBoolean("isVideo", news.isVideoStream)
            bundle.putString("StreamUrl", news.streamUrl)
            bundle.putSerializable("mNews", news)
            bundle.putSerializable("tildId", tileId)
            val intent = if (!isPinnedList && !isShekarestan) {
                Intent(activity, NewsDetailActivityNew::class.java)
            } else {
                Intent(activity, ShekarestanDetailActivity::class.java)
            }
            intent.putExtras(bundle)
            startActivity(intent)
            // These steps run after startActivity. If anything above throws, the catch skips them
            // and the row stays unread.
            news.setIsBeforRead(1)
            news.InsertWitohutdelete(0)
            adapter!!.notifyItemChanged(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAvatarClick(i: Int, view: View?, news: TblNews?) {
        NewsUtils.UserProfileClickListener(getActivity(), news!!.profileId).onClick(view)
    }

    override fun onBookmarkClick(i: Int, view: View?, news: TblNews?) {
        // The view is cast to ImageView, so this callback expects the bookmark icon as its view.
        BookmarkClickListener(bookmarkSync, news, tileId, view as ImageView).onClick(view)
    }

    /**
     * Opens the poll option sheet with the poll, a share text built from the news, and the news
     * publish date; tileId must parse as an int.
     */
    override fun onPollVoted(news: TblNews?) {
        val strShare = TblNews.makeStringPollShare(news)
        val poll = news!!.poll
        val tileId = this.tileId!!.toInt()
        val pubDateFa = news.publishDate
        val bundle = Bundle()
        bundle.putParcelable("poll", poll)
        bundle.putInt("tileId", tileId)
        bundle.putString("strShare", strShare)
        bundle.putBoolean("fromBookmark", false)
        bundle.putString("pubDateFa", pubDateFa)
        val newOptionBottomSheetFragment = PollNewsOptionBottomSheetFragment(this)
        newOptionBottomSheetFragment.setArguments(bundle)
        newOptionBottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "NewsOptionBottomSheetFragment")
    }

    /**
     * Unlike onNewsClick, the category passed is tileId and no position is passed. A null news
     * still starts the activity, with an empty bundle.
     */
    override fun onOpenNews(news: TblNews?) {
        try {
            val bundle = Bundle()
            if (news != null) {
                bundle.putString("key", news.id.toString())
                bundle.putString("resId", news.resourceId.toString())
                bundle.putString("category", tileId)
                bundle.putBoolean("isVideo", news.isVideoStream)
                bundle.putString("StreamUrl", news.streamUrl)
                bundle.putSerializable("mNews", news)
            }
            val intent = if (!isPinnedList && !isShekarestan) {
                Intent(activity, NewsDetailActivityNew::class.java)
            } else {
                Intent(activity, ShekarestanDetailActivity::class.java)
            }
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posting an AudioStateEvent sends the text to the sticky search handler above, which reloads
     * the list filtered by it.
     */
    override fun onFilter(str: String?) {
        org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent(str, 0))
    }

    override fun onShare(str: String?) {
        // The poll sheet hands the text to share; the news sheet hands the news id.
        if (str != null && str.toIntOrNull() == null) { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, str), null)); return }
        // Example: "123" parses as an int and is shared as a news id here; a poll text such as
        // "Poll: yes 60%" goes to the chooser above. A null value also lands here.
        NewsUtils.shareNews(activity, str)
    }

    /**
     * Opens a popup menu anchored on the view, with the news id and category passed as strings.
     */
    override fun onCommentClick(i: Int, view: View?, news: TblNews?) {
        try {
            NewsMenuPopup(activity, "" + news!!.id, "" + news.category).show(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only page 1 swaps the list for the progress page; later pages keep the list on screen. All
     * four views must still be bound, or the !! throws.
     */
    override fun onLoadStarted() {
        loading = true
        if (pageNumber == 1) {
            progress!!.setVisibility(View.VISIBLE)
            generalfragmentSwiperefresh!!.setVisibility(View.GONE)
            errorPage!!.setVisibility(View.GONE)
            nodataPage!!.setVisibility(View.GONE)
        }
    }

    /**
     * A news item that was already reported gets a toast and no dialog. Otherwise the dialog's
     * callback receives the same id through ReportDialogCallback.
     */
    override fun showReportDialog(i: Int) {
        if (TblReport.isAlreadyReported(i)) {
            Toast.makeText(AppContext.context, R.string.reportAkas_not_accepted, Toast.LENGTH_SHORT).show()
            return
        }
        val inflate = LayoutInflater.from(activity).inflate(R.layout.layout_report, null)
        val customTextView: TextView = inflate.findViewById<CustomTextView>(com.talnenix.akharinkhabar.R.id.txtTitle)!!
        val customTextView2 = inflate.findViewById<CustomTextView>(R.id.txtDesc)!!
        customTextView.setText(R.string.violatest)
        customTextView2.setText(R.string.reportTitle)
        customTextView2.setVisibility(View.VISIBLE)
        val builder = com.afollestad.materialdialogs.MaterialDialog.Builder(activity!!)
        builder.autoDismiss(true)
        builder.customView(inflate, false)
        builder.positiveText(R.string.ok)
        builder.negativeText(R.string.cancel)
        builder.positiveFocus(true)
        builder.buttonsGravity(com.afollestad.materialdialogs.GravityEnum.START)
        builder.limitIconToDefaultSize()
        builder.titleGravity(com.afollestad.materialdialogs.GravityEnum.START)
        builder.cancelable(true)
        builder.callback(ReportDialogCallback(this, i))
        builder.btnStackedGravity(com.afollestad.materialdialogs.GravityEnum.START)
        builder.show()
    }

    /**
     * Carries the fragment to StickyAdShowTask once the Adivery sticky ad has loaded.
     */
    class StickyAdViewHolder(@JvmField val fragment: GeneralNewsListFragment)

    /**
     * Carries the fragment to StickyTapsellShowTask once the Tapsell sticky ad is shown.
     */
    class StickyAdTapsellHolder(@JvmField val fragment: GeneralNewsListFragment)

    // Receives the pre-roll placement and fetches its ad url.
    class PreRollCallback : BannerAdListener() {

        /**
         * Asks the SDK for the VAST url of the loaded placement; the answer reaches
         * PreRollUrlCallback.
         */
        override fun onAdLoaded(id: String) {
            val previousUrl = preRollUrl
            val callback = PreRollUrlCallback()
            if (id != null) {
                MediationEntry.getPreRollVastUrl(id, callback)
            } else {
                android.util.Log.i("GeneralNewsList", "pre-roll ad url fetch")
            }
        }

        override fun onAdFailed() {
        }

        /**
         * Writes the url it receives into the companion's preRollUrl, where it is available to
         * later video playback that reads that field.
         */
        class PreRollUrlCallback : VastListener {

            override fun onFailure() {
            }

            override fun onFailed(message: String) {
                // The SDK hands the VAST url on under this name (ad.VastListener).
                onVastUrl(message)
            }

            /**
             * Overwrites any earlier url, including with null.
             */
            fun onVastUrl(url: String?) {
                preRollUrl = url
            }
        }
    }
}

/*
 * Shows a category's news in a ViewPager, either as a single list or as tabs fetched from the
 * server. The factory methods pack options into the arguments Bundle, and onCreateView reads them
 * back. Loading starts from setUserVisibleHint once the fragment is both visible and resumed, or
 * from onViewCreated if it was already marked visible. loadTabs sends a Volley GET, onTabsResponse
 * turns the XML reply into TabItem entries, setupTabPages builds one GeneralNewsListFragment per
 * tab, and setupTabLayout links the tab strip to the pager. No tabs wanted, an empty or unparsable
 * reply, or a network error all fall back to showSingleFragment.
 */
package com.talnenix.latestnews.listFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.NonSweepablePager;

import app.ads3.TabPagerAdapter;
import analytics.AnalyticsTracker;
import app.model.TabItem;
import app.net.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;

public class ListFragmentWithTab extends HiltListTabFragmentBase {

    private FragmentActivity activity;

    private String requestUrl = "";
    private boolean isTab = false;
    private boolean isRowWide = false;
    private boolean isFromMmActivity = false;
    private boolean isDynamicImage = false;
    private String category = null;
    /**
     * isUserVisible and isResumed together decide when loadTabs may run.
     */
    private boolean isUserVisible = false;
    private boolean isResumed = false;
    /**
     * Raw list of TabItem entries. It is recreated empty in each onCreateView and filled only when
     * onTabsResponse finds it still empty.
     */
    private ArrayList tabItems;
    private TabPagerAdapter tabAdapter;
    private int sort = 0;
    /**
     * Is 1 only through newInstanceForCat. The other factories omit the key, so getInt returns 0
     * for them.
     */
    private int justMedia = 0;
    private boolean isShekarestan = false;
    /**
     * Read from the "isChosen" key. Only newShekarestanInstance stores a caller's value; the other
     * factories store 0.
     */
    private int chosenTab = 0;
    /**
     * Read from the key "Cat", with a capital C, which is separate from "cat" used for category.
     * Every factory here stores null under it or omits it.
     */
    private String catName = null;
    /**
     * Supplies the id, title, icon, type and url given to every child list, and its title starts
     * each analytics event. loadTabs and both page builders dereference it, so a factory must
     * receive a non-null tile.
     */
    private FeedItemData tileModel;

    @BindView(R.id.ListFragmentWithTab_tab)
    TabLayout ListFragmentWithTabTab;
    @BindView(R.id.ListFragmentWithTab_vp)
    NonSweepablePager ListFragmentWithTabVp;
    @BindView(com.talnenix.akharinkhabar.R.id.progress)
    LinearLayout progress;
    @BindView(R.id.ListFragmentWithTab_shadow)
    View ListFragmentWithTabShadow;
    @BindView(R.id.ListFragmentWithTab_tabs)
    ConstraintLayout ListFragmentWithTabs;
    /**
     * Stays null until onCreateView binds the views.
     */
    private Unbinder unbinder = null;

    public ListFragmentWithTab() {
    }

    /**
     * Makes a single-list fragment for one category. isTab false means loadTabs goes straight to
     * showSingleFragment. It is the only factory that sets justMedia to 1.
     */
    public static ListFragmentWithTab newInstanceForCat(FeedItemData tile, boolean isYellowBg, boolean isDynamicImage, String cat) {

        ListFragmentWithTab f = new ListFragmentWithTab();
        Bundle b = new Bundle();
        b.putString("requestUrl", "");
        b.putInt("sort", 0);
        b.putString("cat", cat);
        b.putBoolean("isTab", false);
        b.putBoolean("isRowWide", isYellowBg);
        b.putBoolean("isDynamicImage", isDynamicImage);
        b.putSerializable("tileModel", tile);
        b.putBoolean("isShekarestan", false);
        b.putInt("isChosen", 0);
        b.putString("Cat", null);
        b.putInt("justMedia", 1);
        f.setArguments(b);

        return f;
    }

    /**
     * The isShekarestan flag makes onTabsResponse read PostCategory records and makes the child
     * lists use newInstanceWithCategory. isChosen carries the caller's value, while isRowWide and
     * isDynamicImage are forced false.
     */
    public static ListFragmentWithTab newShekarestanInstance(String reqUrl, boolean isTab, FeedItemData item, int tabSortIndex, int isChosen) {

        ListFragmentWithTab f = new ListFragmentWithTab();
        Bundle b = new Bundle();
        b.putString("requestUrl", reqUrl);
        b.putInt("sort", tabSortIndex);
        b.putString("cat", null);
        b.putBoolean("isTab", isTab);
        b.putBoolean("isRowWide", false);
        b.putBoolean("isDynamicImage", false);
        b.putSerializable("tileModel", item);
        b.putBoolean("isShekarestan", true);
        b.putInt("isChosen", isChosen);
        f.setArguments(b);

        return f;
    }

    /**
     * Sets isFromMmActivity to true. The other factories omit that key, so it reads false for
     * them. The category is null and isChosen is 0.
     */
    public static ListFragmentWithTab newMmInstance(String reqUrl, boolean isTab, FeedItemData item, boolean isRowWide, int tabSortIndex) {

        ListFragmentWithTab f = new ListFragmentWithTab();
        Bundle b = new Bundle();
        b.putString("requestUrl", reqUrl);
        b.putInt("sort", tabSortIndex);
        b.putString("cat", null);
        b.putBoolean("isTab", isTab);
        b.putBoolean("isRowWide", isRowWide);
        b.putBoolean("isFromMmActivity", true);
        b.putBoolean("isDynamicImage", false);
        b.putSerializable("tileModel", item);
        b.putBoolean("isShekarestan", false);
        b.putInt("isChosen", 0);
        b.putString("Cat", null);
        f.setArguments(b);

        return f;
    }

    public static ListFragmentWithTab newInstance(String reqUrl, boolean isTab, FeedItemData item, boolean isYellowBg, boolean isDynamicImage, String cat, int tabSortIndex) {

        ListFragmentWithTab f = new ListFragmentWithTab();
        Bundle b = new Bundle();
        b.putString("requestUrl", reqUrl);
        b.putInt("sort", tabSortIndex);
        b.putString("cat", cat);
        b.putBoolean("isTab", isTab);
        // The isYellowBg argument is stored under the isRowWide key.
        b.putBoolean("isRowWide", isYellowBg);
        b.putBoolean("isDynamicImage", isDynamicImage);
        b.putSerializable("tileModel", item);
        b.putBoolean("isShekarestan", false);
        b.putInt("isChosen", 0);
        b.putString("Cat", null);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_fragment_with_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();

        // Any key a factory left out reads back as the Bundle default: false, 0 or null.
        if (getArguments() != null) {
            requestUrl = getArguments().getString("requestUrl");
            category = getArguments().getString("cat");
            isTab = getArguments().getBoolean("isTab");
            sort = getArguments().getInt("sort");
            justMedia = getArguments().getInt("justMedia");
            isRowWide = getArguments().getBoolean("isRowWide");
            isFromMmActivity = getArguments().getBoolean("isFromMmActivity");
            isShekarestan = getArguments().getBoolean("isShekarestan");
            catName = getArguments().getString("Cat");
            chosenTab = getArguments().getInt("isChosen");
            isDynamicImage = getArguments().getBoolean("isDynamicImage");
            tileModel = (FeedItemData) getArguments().getSerializable("tileModel");
        }

        // Starting from an empty list means a recreated view builds its tabs again from the next
        // response.
        tabItems = new ArrayList();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility is recorded even while not resumed, so onViewCreated can still start loading
        // for a fragment that was made visible before its view existed.
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && isResumed) {
            loadTabs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the shared Volley controller to cancel pending requests before the views are
        // unbound, because onTabsResponse and onTabsError write to those views.
        VolleyController.getInstance().cancelPendingRequests();
        // unbinder is still null if onCreateView never ran. The binding also throws if it is
        // unbound a second time.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Covers the case where setUserVisibleHint(true) arrived before the view existed.
        if (isUserVisible)
            loadTabs();
    }

    /**
     * With isTab false this shows a single list at once. Otherwise it shows the progress bar and
     * queues a GET for requestUrl, tagged "executeUrlTabs", with onTabsResponse and onTabsError as
     * callbacks. It then installs a page listener that logs a ViewSubCat event as the tile title,
     * " - ", and the selected page title.
     */
    private void loadTabs() {
        if (isTab) {
            try {
                setProgressVisible(true);

                com.android.volley.toolbox.StringRequest rq = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, requestUrl, this::onTabsResponse, this::onTabsError);
                VolleyController.getInstance().addToRequestQueue(rq, "executeUrlTabs");

            } catch (Exception e) {

                // Building or queuing the request threw, so progress is hidden and a single list
                // is shown instead.
                e.printStackTrace();

                setProgressVisible(false);
                showSingleFragment();
            }
            // Clearing first keeps repeated loadTabs calls from stacking analytics listeners that
            // would each log the same page change.
            ListFragmentWithTabVp.clearOnPageChangeListeners();
            ListFragmentWithTabVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    AnalyticsTracker.logEvent("ViewSubCat", tileModel.title + " - " + tabAdapter.getPageTitle(position).toString(), activity);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
        } else showSingleFragment();
    }

    /**
     * Parses the reply in one of two formats. Shekarestan replies hold PostCategory records with
     * id, title and order. Other replies hold News records with ID, Title, Priority and imgUrl,
     * and get an extra "all" tab after them. Records only become tabs when tabItems is still
     * empty; otherwise the existing tabs are reused when the pages are rebuilt.
     */
    private void onTabsResponse(String response) {
        if (isShekarestan) {
            try {
                XmlParser parser = new XmlParser(response, "PostCategory");
                parser.parse();
                ArrayList records = parser.getRecords();

                if (records.size() > 0) {
                    if (tabItems.size() == 0) {
                        tabItems.clear();
                        // Records are read from last to first, so records A, B, C become tabs C,
                        // B, A.
                        for (int j = records.size(); j > 0; j--) {
                            HashMap element = (HashMap) records.get(j - 1);

                            TabItem tabItem = new TabItem();
                            // A non-numeric id throws NumberFormatException and a missing title
                            // throws NullPointerException on trim. Either one lands in the catch
                            // below and shows a single list.
                            tabItem.id = Integer.parseInt(((String) element.get("id")));
                            tabItem.title = ((String) element.get("title")).trim();
                            Integer.parseInt((String) element.get("order"));

                            tabItems.add(tabItem);
                        }
                    }

                    setupTabPages();
                    setupTabLayout();

                } else {
                    showSingleFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showSingleFragment();
            }

        } else {
            try {
                XmlParser parser = new XmlParser(response, "News");
                parser.parse();
                ArrayList records = parser.getRecords();

                if (records.size() > 0) {
                    if (tabItems.size() == 0) {
                        tabItems.clear();
                        for (int j = records.size(); j > 0; j--) {
                            HashMap element = (HashMap) records.get(j - 1);

                            TabItem tabItem = new TabItem();
                            tabItem.id = Integer.parseInt(((String) element.get("ID")));
                            tabItem.title = ((String) element.get("Title")).trim();
                            Integer.parseInt((String) element.get("Priority"));
                            tabItem.imgUrl = (String) element.get("imgUrl");

                            tabItems.add(tabItem);
                        }

                        // An extra tab with id -1 goes after the server tabs. setupTabPages passes
                        // "-1" as its category, and because it is last, setCurrentItem opens on
                        // it.
                        TabItem tabItem = new TabItem();
                        tabItem.id = -1; /*all*/
                        tabItem.title = getString(R.string.str_tab_all_news);
                        tabItem.imgUrl = "";

                        tabItems.add(tabItem);
                    }

                    setupTabPages();
                    setupTabLayout();

                } else {
                    showSingleFragment();
                }

            } catch (Exception ignored) {
                showSingleFragment();
            }
        }
        // Progress is hidden after either branch, including after a fallback to a single list.
        setProgressVisible(false);
    }

    private void onTabsError(com.android.volley.VolleyError error) {
        setProgressVisible(false);
        showSingleFragment();
    }

    /**
     * Hides the tab strip container and puts one GeneralNewsListFragment, titled with the tile
     * title, into the pager. Shekarestan lists get catName as their category. Other lists get
     * category, the tile url, isFromMmActivity and justMedia. Any exception, such as a null
     * tileModel or views already unbound, is only printed.
     */
    private void showSingleFragment() {
        try {
            ListFragmentWithTabs.setVisibility(View.GONE);

            tabAdapter = new TabPagerAdapter(getChildFragmentManager());
            if (isShekarestan) {
                tabAdapter.addFragment(GeneralNewsListFragment.newInstanceWithCategory(tileModel.id, tileModel.title, tileModel.icon, tileModel.type, isRowWide, isDynamicImage, sort, isShekarestan, chosenTab, catName), tileModel.title);
            } else {
                tabAdapter.addFragment(GeneralNewsListFragment.newInstance(tileModel.id, tileModel.title, tileModel.icon, tileModel.url, category, tileModel.type, isRowWide, isDynamicImage, sort, isShekarestan, isFromMmActivity, justMedia), tileModel.title);
            }
            // Keeps one page on each side of the current page alive.
            ListFragmentWithTabVp.setOffscreenPageLimit(1);
            ListFragmentWithTabVp.setAdapter(tabAdapter);
            ListFragmentWithTabVp.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one page per TabItem in list order, passing the tab id as a string category; for
     * example, id 12 becomes "12". In the Shekarestan branch that string goes in the last
     * parameter of newInstanceWithCategory. In the other branch it goes in the category parameter
     * of newInstance.
     */
    private void setupTabPages() {
        try {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager());
            if (isShekarestan) {
                for (int i = 0; i < tabItems.size(); i++) {
                    tabAdapter.addFragment(GeneralNewsListFragment.newInstanceWithCategory(tileModel.id, tileModel.title, tileModel.icon, tileModel.type, isRowWide, isDynamicImage,
                            sort, isShekarestan, chosenTab, ((TabItem) tabItems.get(i)).id + ""), ((TabItem) tabItems.get(i)).title);
                }
            } else {
                for (int i = 0; i < tabItems.size(); i++) {
                    tabAdapter.addFragment(GeneralNewsListFragment.newInstance(tileModel.id, tileModel.title, tileModel.icon, tileModel.url, ((TabItem) tabItems.get(i)).id + "", tileModel.type, isRowWide,
                            isDynamicImage, sort, isShekarestan, isFromMmActivity, justMedia), ((TabItem) tabItems.get(i)).title);
                }
            }
            ListFragmentWithTabVp.setOffscreenPageLimit(1);

            ListFragmentWithTabVp.setAdapter(tabAdapter);

            // Opens on the last page. In the News branch that is the "all" tab; in the Shekarestan
            // branch it is the first server record, because the records were reversed.
            ListFragmentWithTabVp.setCurrentItem(tabItems.size() - 1);

            ListFragmentWithTabVp.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProgressVisible(boolean visible) {
        // progress is null after unbind, so this check keeps a late callback from throwing.
        if (progress != null)
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so it has to follow setAdapter in
     * setupTabPages. getTabAt(i) relies on the adapter holding exactly tabItems.size() pages. Each
     * tab then gets the sport_table_tab layout, with its page title in the txt view.
     */
    private void setupTabLayout() {
        ListFragmentWithTabTab.setupWithViewPager(ListFragmentWithTabVp);
        for (int i = 0; i < tabItems.size(); i++) {
            ListFragmentWithTabTab.getTabAt(i).setCustomView(R.layout.sport_table_tab);
            ((CustomTextView) ListFragmentWithTabTab.getTabAt(i).getCustomView().findViewById(R.id.txt))
                    .setText(tabAdapter.getPageTitle(i));
        }
        ListFragmentWithTabTab.setVisibility(View.VISIBLE);
        // Shows the container again in case showSingleFragment hid it earlier.
        ListFragmentWithTabs.setVisibility(View.VISIBLE);
    }
}

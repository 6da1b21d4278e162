/*
 * Fragment that shows four comment lists in tabs. onCreateView inflates the layout and binds the
 * annotated views with Butter Knife. onViewCreated fills a pager adapter with one
 * MyCommentsFragment per comment type, links the tab layout to the pager and gives each tab a
 * custom view titled from the adapter. onDestroyView releases the bindings. Injection comes from
 * HiltCommentFragment, whose attach logic runs before these view callbacks.
 */
package com.talnenix.latestnews.profile.userSends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ads3.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.myComments.MyCommentsFragment;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.NonSweepablePager;

public class CommentFragmentWithTab extends HiltCommentFragment {
    @BindView(R.id.ListFragmentWithTab_shadow)
    View ListFragmentWithTabShadow;
    @BindView(R.id.ListFragmentWithTab_tab)
    TabLayout ListFragmentWithTabTab;
    @BindView(R.id.ListFragmentWithTab_vp)
    NonSweepablePager ListFragmentWithTabVp;
    @BindView(R.id.ListFragmentWithTab_tabs)
    ConstraintLayout ListFragmentWithTabs;
    private TabPagerAdapter pagerAdapter;
    @BindView(R.id.progress)
    LinearLayout progress;
    private Unbinder unbinder = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_list_comment_with_tab, viewGroup, false);
        // The unbinder is kept so that onDestroyView can clear the bound views.
        this.unbinder = ButterKnife.bind(this, root);
        getActivity();
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        try {
            // The pages are added to the child fragment manager, so they belong to this fragment
            // and follow its lifecycle.
            this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            this.pagerAdapter.addFragment(MyCommentsFragment.newInstance(MyCommentsFragment.CommentType.PEOPLE_TALK), getString(R.string.tab_comment_talk));
            this.pagerAdapter.addFragment(MyCommentsFragment.newInstance(MyCommentsFragment.CommentType.SUGAR), getString(R.string.tab_comment_suger));
            this.pagerAdapter.addFragment(MyCommentsFragment.newInstance(MyCommentsFragment.CommentType.PHOTO), getString(R.string.tab_comment_photo));
            this.pagerAdapter.addFragment(MyCommentsFragment.newInstance(MyCommentsFragment.CommentType.NEWS), getString(R.string.tab_comment_news));
            // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
            // recreate the fragments.
            this.ListFragmentWithTabVp.setOffscreenPageLimit(4);
            this.ListFragmentWithTabVp.setAdapter(this.pagerAdapter);
            // Index 3 is the fourth page added, so the NEWS tab shows first.
            this.ListFragmentWithTabVp.setCurrentItem(3);
            // 0 is View.VISIBLE.
            this.ListFragmentWithTabVp.setVisibility(0);
        } catch (Exception e) {
            // Exceptions from building the pager are printed and not rethrown, so the tab setup
            // below still runs.
            e.printStackTrace();
        }
        this.ListFragmentWithTabTab.setupWithViewPager(this.ListFragmentWithTabVp);
        // The bound of 4 matches the four pages added above. getTabAt returns null for an index
        // with no tab, so changing the page count needs this bound changed too.
        for (int i = 0; i < 4; i++) {
            this.ListFragmentWithTabTab.getTabAt(i).setCustomView(R.layout.sport_table_tab);
            ((CustomTextView) this.ListFragmentWithTabTab.getTabAt(i).getCustomView().findViewById(R.id.txt)).setText(this.pagerAdapter.getPageTitle(i));
        }
        // Both values are 0, View.VISIBLE, so the tabs and their container show only after every
        // tab has its custom view.
        this.ListFragmentWithTabTab.setVisibility(0);
        this.ListFragmentWithTabs.setVisibility(0);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbinder is null until onCreateView binds views, so this guard skips unbinding when no
        // view was created.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}

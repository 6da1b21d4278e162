/*
 * Fills the five view fields of a ListFragmentWithTab from an inflated layout, then clears them
 * again on unbind. The constructor looks up each id in source and throws if a required view is
 * missing or has the wrong type. unbind nulls those fields and its own target, so the binding can
 * be used only once.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.NonSweepablePager;

public class ListFragmentWithTab_ViewBinding implements Unbinder {
    private ListFragmentWithTab target;

    public ListFragmentWithTab_ViewBinding(ListFragmentWithTab target, View source) {
        this.target = target;

        // The description string in each call names the field, so a failed lookup reports which
        // binding broke. progress is looked up with an id from a different R class than the other
        // views.
        target.ListFragmentWithTabTab = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'"), R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'", TabLayout.class);
        target.ListFragmentWithTabVp = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'"), R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'", NonSweepablePager.class);
        target.progress = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
        target.ListFragmentWithTabShadow = butterknife.internal.Utils.findRequiredView(source, R.id.ListFragmentWithTab_shadow, "field 'ListFragmentWithTabShadow'");
        target.ListFragmentWithTabs = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'"), R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a second unbind throws
        // IllegalStateException. After unbind the fragment's view fields are null, which
        // setProgressVisible checks for.
        ListFragmentWithTab target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.ListFragmentWithTabTab = null;
            target.ListFragmentWithTabVp = null;
            target.progress = null;
            target.ListFragmentWithTabShadow = null;
            target.ListFragmentWithTabs = null;
        }
    }
}

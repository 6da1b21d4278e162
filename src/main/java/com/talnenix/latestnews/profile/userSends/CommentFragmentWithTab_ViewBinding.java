/*
 * Butter Knife binding that looks up the fragment's five annotated views in the inflated layout,
 * casts each to its field type and assigns it straight into the fragment's package-visible field.
 * unbind sets those fields to null, so the fragment holds no view references after its view is
 * destroyed. The target field records whether the bindings are still live.
 */
package com.talnenix.latestnews.profile.userSends;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.NonSweepablePager;

import butterknife.internal.Utils;

public class CommentFragmentWithTab_ViewBinding implements Unbinder {
    private CommentFragmentWithTab target;

    public CommentFragmentWithTab_ViewBinding(CommentFragmentWithTab commentFragmentWithTab, View view) {
        this.target = commentFragmentWithTab;
        // findRequiredView throws if the id is absent, and castView throws if the view has another
        // class. Both messages carry the quoted field description.
        commentFragmentWithTab.ListFragmentWithTabTab = Utils.castView(Utils.findRequiredView(view, R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'"), R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'", TabLayout.class);
        commentFragmentWithTab.ListFragmentWithTabVp = Utils.castView(Utils.findRequiredView(view, R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'"), R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'", NonSweepablePager.class);
        commentFragmentWithTab.progress = Utils.castView(Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
        // The shadow field is a plain View, so it is assigned without a cast.
        commentFragmentWithTab.ListFragmentWithTabShadow = Utils.findRequiredView(view, R.id.ListFragmentWithTab_shadow, "field 'ListFragmentWithTabShadow'");
        commentFragmentWithTab.ListFragmentWithTabs = Utils.castView(Utils.findRequiredView(view, R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'"), R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        CommentFragmentWithTab target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // nulling the fields again.
        if (target != null) {
            this.target = null;
            target.ListFragmentWithTabTab = null;
            target.ListFragmentWithTabVp = null;
            target.progress = null;
            target.ListFragmentWithTabShadow = null;
            target.ListFragmentWithTabs = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

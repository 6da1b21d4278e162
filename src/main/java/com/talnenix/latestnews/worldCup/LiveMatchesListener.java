/*
 * Takes the live-matches JSON response, parses it into MatchInfo objects and appends them to the
 * owning fragment's liveMatches list. When that list is not empty it builds a LivePagerAdapter and
 * a LivePageChangeListener, stores both on the fragment, attaches them to the pager, and shows the
 * pager. If parsing fails the method returns before touching the fragment; a later failure is
 * printed, and items already appended stay in the list.
 */
package com.talnenix.latestnews.worldCup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.talnenix.latestnews.worldCup.live.LivePagerAdapter;

import java.util.ArrayList;

import app.worldcup.data.MatchInfo;
import livematch.LivePageChangeListener;

import com.android.volley.Response;

final class LiveMatchesListener implements Response.Listener<String> {
    final MatchesFragment fragment;
    final ViewPager pager;

    @Override
    public final void onResponse(String response) {
        final String json = response;
        ViewPager pager = this.pager;

        MatchInfo[] parsed;
        try {
            parsed = (MatchInfo[]) (new Gson()).fromJson(json, MatchInfo[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MatchesFragment fragment = this.fragment;
        try {
            // Items are appended to what the list already holds. refreshData sends this request
            // only while liveMatches is empty.
            for (int i = 0; i < parsed.length; i++) {
                fragment.liveMatches.add(parsed[i]);
            }

            if (fragment.liveMatches.size() > 0) {
                FragmentManager manager = fragment.getChildFragmentManager();
                // The value passed to the adapter is twice the screen density; a density of 1.5
                // gives 3.0.
                float scale = fragment.activity.getResources().getDisplayMetrics().density * 2.0F;
                ArrayList list = fragment.liveMatches;
                FragmentActivity activity = fragment.activity;
                fragment.liveAdapter = new LivePagerAdapter(manager, scale, list);
                LivePagerAdapter liveAdapter = fragment.liveAdapter;
                fragment.livePageListener = new LivePageChangeListener(pager, liveAdapter);
                pager.setAdapter(fragment.liveAdapter);
                pager.addOnPageChangeListener(fragment.livePageListener);
                // The offscreen limit is set to the page count, so every live page is kept built
                // rather than recreated while swiping.
                pager.setOffscreenPageLimit(fragment.liveAdapter.getCount());
                // The pager opens on the middle item: five matches start at index 2, and four
                // matches also start at index 2 because of integer division.
                pager.setCurrentItem(fragment.liveMatches.size() / 2);
                pager.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LiveMatchesListener(MatchesFragment fragment, ViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }
}

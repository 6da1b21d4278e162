/*
 * Handles a click on the pinned-news card. If the pinned story is already in the adapter, the list
 * scrolls to it. Otherwise the story is built from its params map, stored, and inserted at the top
 * of the list. The card is hidden in both cases, unless an exception occurs first.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblNews;

import java.util.HashMap;

final class PinnedNewsClickListener implements View.OnClickListener {

    final HashMap params;
    final TblNews news;

    final GeneralNewsListFragment fragment;

    PinnedNewsClickListener(GeneralNewsListFragment fragment2, TblNews news, HashMap params) {
        this.fragment = fragment2;
        this.news = news;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        try {
            if (fragment.adapter != null && fragment.adapter.getItems() != null) {
                for (int position = 0; position < fragment.adapter.getItems().size(); position++) {
                    // Each item id goes through String and parseInt before being compared with
                    // news.id, so a non-numeric id throws and the catch leaves the card visible.
                    if (Integer.parseInt(String.valueOf(fragment.adapter.getItems().get(position).id)) == news.id) {
                        fragment.generalfragmentRecycler.smoothScrollToPosition(position);
                        fragment.cvPinned.setVisibility(View.GONE);
                        return;
                    }
                }
                // Builds the row for the fragment's tileId and current page number and stores it.
                // The same object is then put at index 0 of the adapter list, and only that single
                // insert is notified.
                TblNews f_list = DbUtility.SetNewsFromHashmap(this.fragment.tileId, params, String.valueOf(fragment.pageNumber));
                f_list.InsertWitohutdelete(0);

                fragment.adapter.getItems().add(0, f_list);
                fragment.adapter.notifyItemInserted(0);
                fragment.generalfragmentRecycler.smoothScrollToPosition(0);
            }
            fragment.cvPinned.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

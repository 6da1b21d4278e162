/*
 * Feeds a ViewPager with one LiveMatchCard fragment per entry of the list given to the
 * constructor. getItem packs the match at that position, together with the elevation, into the
 * card's arguments. The card reads the match back, fills an item_world_cup_matches view from it
 * and opens DetailMatchActivity on tap. The adapter keeps the caller's list as is, so the page
 * count follows that list's size.
 */
package com.talnenix.latestnews.worldCup.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;

import java.util.ArrayList;

import app.worldcup.data.MatchInfo;

/**
 * The live matches strip above the match list: one card per live match. elevation (px) is how
 * far the current card is raised above its neighbours.
 */
public class LivePagerAdapter extends FragmentStatePagerAdapter {
    final float elevation;
    /**
     * Raw list. Every element must be a MatchInfo because getItem casts it, and the list must not
     * be null because getCount calls size on it.
     */
    private final ArrayList matches;

    public LivePagerAdapter(FragmentManager fm, float elevation, ArrayList matches) {
        super(fm);
        this.elevation = elevation;
        this.matches = matches;
    }

    public float getElevation() {
        return elevation;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    /**
     * Builds a new card with fresh arguments on each call. FragmentStatePagerAdapter calls this
     * only when the pager needs a fragment for a position that has none.
     */
    @Override
    public Fragment getItem(int position) {
        LiveMatchCard card = new LiveMatchCard();
        Bundle args = new Bundle();
        // putSerializable needs MatchInfo to be Serializable; the card reads it back from the
        // Bundle under the same "match" key.
        args.putSerializable("match", (MatchInfo) matches.get(position));
        args.putFloat("elevation", elevation);
        card.setArguments(args);
        return card;
    }

    /** One live match: teams, flags, score and status; a tap opens the match details. */
    public static class LiveMatchCard extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_world_cup_matches, container, false);
            // requireArguments throws IllegalStateException if the card was made without
            // arguments. A null match returns the inflated layout unfilled.
            MatchInfo match = (MatchInfo) requireArguments().getSerializable("match");
            if (match == null) {
                return view;
            }
            ((TextView) view.findViewById(R.id.itemWcMatchesTxtLocalName)).setText(match.getLocalTeam());
            ((TextView) view.findViewById(R.id.itemWcMatchesTxtVisitorName)).setText(match.getVisitorTeam());
            ((TextView) view.findViewById(R.id.itemWcMatchesTxtLocalscore)).setText(match.getLocalScore());
            ((TextView) view.findViewById(R.id.itemWcMatchesTxtVisitorscore)).setText(match.getVisitorScore());
            ((TextView) view.findViewById(R.id.itemWcMatchesTxtTime)).setText(match.getStatus() != null ? match.getStatus() : match.getTime());
            // Universal Image Loader loads the flag from the given URI into the view
            // asynchronously.
            ImageLoader.getInstance().displayImage(match.getLocalFlag(), (ImageView) view.findViewById(R.id.itemWcMatchesTxtLocalFlag));
            ImageLoader.getInstance().displayImage(match.getVisitorFlag(), (ImageView) view.findViewById(R.id.itemWcMatchesTxtVisitorFlag));
            // The lambda captures match, so the tap sends the same object: its id under "key" and
            // the whole match under "worldCupMatchesModel".
            view.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), DetailMatchActivity.class);
                intent.putExtra("key", match.getMatchId());
                intent.putExtra("worldCupMatchesModel", match);
                startActivity(intent);
            });
            return view;
        }
    }
}

/*
 * Whenever a page is selected or scrolling stops, every attached child of the pager is checked.
 * The child whose left edge equals the scroll offset gets the adapter's elevation at full height.
 * The other children lose their elevation and shrink to 90% height.
 */
package livematch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.worldCup.live.LivePagerAdapter;

/**
 * Raises the live match card in the middle of the strip and lowers the others as the strip
 * scrolls.
 */
public class LivePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ViewPager pager;
    private final float elevation;

    public LivePageChangeListener(ViewPager pager, LivePagerAdapter adapter) {
        this.pager = pager;
        // The elevation is read once, when the listener is built.
        this.elevation = adapter.getElevation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // An exact match: while a card is between positions, no card matches.
            boolean current = card.getLeft() - pager.getScrollX() == 0;
            card.setElevation(current ? elevation : 0f);
            card.setScaleY(current ? 1f : 0.9f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Re-applies the styling once a drag settles. onPageSelected ignores its position
        // argument, so the current item only satisfies the signature.
        if (state == ViewPager.SCROLL_STATE_IDLE) onPageSelected(pager.getCurrentItem());
    }
}

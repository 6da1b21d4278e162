package app.ads.dispatch;

import android.view.View;

import app.audioplayer.ImageGalleryFragment;
import app.ui.ItemController;

import com.adivery.sdk.AdiveryNativeAdViewBase;
import com.talnenix.latestnews.home.TileAdapter;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.profile.login.EnterPhoneFragment;
import com.talnenix.latestnews.sport.adapter.LiveAdapter;

import ir.tapsell.sdk.preroll.TapsellPrerollAd;

/**
 * Kind picks the handler; target must have the type that kind casts it to, or onClick throws
 * ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Kind 0 and the default branch also receive the clicked view; the others get only the
            // target.
            case 0:
                AdiveryNativeAdViewBase.a((AdiveryNativeAdViewBase) obj, view);
                return;
            case 1:
                ItemController.handleClick((ItemController) obj);
                return;
            case 2:
                ImageGalleryFragment.retryFromListener((ImageGalleryFragment) obj);
                return;
            case 3:
                TileAdapter.clickAdCallToAction((TileAdapter.TileViewHolder) obj);
                return;
            case 4:
                PollDetailActivity.onActionClick((PollDetailActivity) obj);
                return;
            case 5:
                EnterPhoneFragment.submitPhone((EnterPhoneFragment) obj);
                return;
            case 6:
                LiveAdapter.HeaderViewHolder.onHeaderClick((LiveAdapter.HeaderViewHolder) obj);
                return;
            // Every kind outside 0 to 6 ends here and casts the target to TapsellPrerollAd.
            default:
                TapsellPrerollAd.h((TapsellPrerollAd) obj, view);
                return;
        }
    }
}

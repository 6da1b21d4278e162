/*
 * Routes a View click to one of several screen or adapter handlers. The kind given at construction
 * picks the handler, and the stored target is cast to that handler's type. One class can serve
 * many views, but each kind must be paired with a target of the matching type.
 */
package app.ads.dispatch;

import android.view.View;

import app.audioplayer.ImageGalleryFragment;

import com.talnenix.latestnews.home.TileAdapter;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.profile.login.EnterPhoneFragment;
import com.talnenix.latestnews.sport.adapter.LiveAdapter;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target must match kind, for example kind 3 needs a TileAdapter.TileViewHolder and kind 5
     * an EnterPhoneFragment. A mismatch shows up only at click time, as a ClassCastException.
     */
    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 2:
                ImageGalleryFragment.saveImage((ImageGalleryFragment) obj);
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
            // Kinds 0, 1 and the default were ad SDK internals; the SDKs' own listeners handle
            // those clicks now.
            default:
                return;
        }
    }
}

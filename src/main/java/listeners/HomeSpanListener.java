package listeners;

import com.talnenix.latestnews.FlexAndStaggeredLayoutManager;
import com.talnenix.latestnews.home.HomeActivity;

/**
 * Hands the home grid's layout manager the activity whose TileAdapter gives each tile's span.
 */
public final class HomeSpanListener implements FlexAndStaggeredLayoutManager.LayoutListener {
    public final HomeActivity activity;

    public HomeSpanListener(HomeActivity activity) {
        this.activity = activity;
    }
}

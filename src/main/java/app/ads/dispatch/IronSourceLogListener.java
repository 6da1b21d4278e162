/*
 * IronSource mediation log listener whose onLog discards every tag, message and level it receives.
 */
package app.ads.dispatch;

import com.ironsource.mediationsdk.logger.LogListener;

public final class IronSourceLogListener implements LogListener {
    @Override // com.ironsource.mediationsdk.logger.LogListener
    public final void onLog(String tag, String message, int level) {
    }
}

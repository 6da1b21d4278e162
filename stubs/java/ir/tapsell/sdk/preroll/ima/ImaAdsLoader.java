/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): the ads loader of a pre-roll,
 * holding the VAST tag it plays and the listeners IMA events go to.
 */
package ir.tapsell.sdk.preroll.ima;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.sdk.preroll.TapsellPrerollErrorListener;
import ir.tapsell.sdk.preroll.TapsellPrerollEventListener;

public class ImaAdsLoader {
    public final String adTagUrl;
    public final List<TapsellPrerollEventListener> eventListeners = new ArrayList<>();
    public final List<TapsellPrerollErrorListener> errorListeners = new ArrayList<>();

    public ImaAdsLoader(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }
}

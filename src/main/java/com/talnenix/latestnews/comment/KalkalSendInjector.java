/*
 * Interface that the activity's generated component is cast to for injection.
 */
package com.talnenix.latestnews.comment;

public interface KalkalSendInjector {
    void inject(KalkalSendActivity actKalkalSend);
}

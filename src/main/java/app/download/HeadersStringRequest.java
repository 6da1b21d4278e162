package app.download;

import java.util.HashMap;
import java.util.Map;

final class HeadersStringRequest extends s1.l_2 {
    final HashMap headers;

    HeadersStringRequest(int i, String str, b8.a_2 listener, d4.k_2 errorListener, HashMap hashMap) {
        super(i, str, listener, errorListener);
        this.headers = hashMap;
    }

    /**
     * Returns the same map passed to the constructor, without copying it, so later changes to that
     * map are seen here.
     */
    @Override
    protected final Map<String, String> v() {
        return this.headers;
    }
}

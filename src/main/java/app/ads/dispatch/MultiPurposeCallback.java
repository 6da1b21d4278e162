package app.ads.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.callbacks.PendingTask;
import app.events.EventSource;
import app.extractor.MediaParser;
import app.extractor.MediaParserFactory;
import app.network.NetResponse;
import app.network.NetworkError;
import app.streamparser.StreamParser;
import app.versions.VersionInfo;

import com.adivery.sdk.t0_2;
import com.adivery.sdk.t2_2;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.worldCup.MatchesFragment;

/**
 * One class serving several callback interfaces; kind only affects onError, every other method
 * ignores it.
 */
public final class MultiPurposeCallback implements t2_2, EventSource.Handler, MediaParserFactory, VersionInfo.Reader, NetResponse.ErrorCallback {
    public final int kind;

    public MultiPurposeCallback(int kind) {
        this.kind = kind;
    }

    @Override // com.adivery.sdk.t2_2
    public final void a(Object obj) {
        // The argument is cast to Void, so anything non-null fails here.
        t0_2.a((Void) obj);
    }

    @Override // app.network.NetResponse.ErrorCallback
    public final void onError(NetworkError networkError) {
        switch (this.kind) {
            case 4: {
                Context context = AppContext.appContext;
                return;
            }
            default: {
                int page = MatchesFragment.DEFAULT_PAGE;
                networkError.getMessage();
                return;
            }
        }
    }

    @Override // app.extractor.MediaParserFactory
    public final MediaParser[] createParsers() {
        // A new array holding one new parser is returned on every call.
        return new MediaParser[]{new StreamParser()};
    }

    @Override // app.events.EventSource.Handler
    public final void handle(Object obj) {
        ((PendingTask) obj).execute();
    }

    @Override // app.versions.VersionInfo.Reader
    public final String read(Context context) {
        String str;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without application info an empty string is returned instead of a version number.
        if (applicationInfo != null) {
            // For example, targetSdkVersion 33 yields "33".
            str = String.valueOf(applicationInfo.targetSdkVersion);
        } else {
            str = "";
        }
        return str;
    }
}

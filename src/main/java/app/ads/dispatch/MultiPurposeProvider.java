package app.ads.dispatch;

import android.content.Context;
import android.os.Build;

import app.containerparser.ContainerParser;
import app.extractor.MediaParser;
import app.extractor.MediaParserFactory;
import app.functional.Mapper;
import app.network.NetResponse;
import app.network.NetworkError;
import app.state.SharedState;
import app.transport.Payload;
import app.versions.VersionInfo;

import com.adivery.sdk.v1;
import com.adivery.sdk.w2;
import com.adivery.sdk.x1_2;
import com.google.firebase.messaging.d0_2;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.worldCup.MatchesFragment;

/**
 * One class serving several interfaces; kind only steers get and onError, the rest ignore it.
 */
public final class MultiPurposeProvider implements w2, MediaParserFactory, VersionInfo.Reader, Mapper, NetResponse.ErrorCallback, NetResponse.SuccessCallback {
    public final int kind;

    public MultiPurposeProvider(int kind) {
        this.kind = kind;
    }

    @Override // com.adivery.sdk.w2
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 selects this supplier; every other kind uses the second one.
                return v1.l();
            default:
                return x1_2.l();
        }
    }

    @Override // app.network.NetResponse.SuccessCallback
    public final void onSuccess(Object obj) {
        // The response must be a String or the cast throws.
        String str = (String) obj;
        int index = GalleryStory.storyIndex;
    }

    @Override // app.network.NetResponse.ErrorCallback
    public final void onError(NetworkError networkError) {
        switch (this.kind) {
            case 5: {
                SharedState state = HomeActivity.sharedState;
                networkError.getMessage();
                return;
            }
            default: {
                int page = MatchesFragment.DEFAULT_PAGE;
                networkError.getMessage();
                return;
            }
        }
    }

    @Override // app.functional.Mapper
    public final Object apply(Object obj) {
        // The input must be a Payload or the cast throws.
        Payload payload = (Payload) obj;
        return d0_2.a(payload);
    }

    @Override // app.extractor.MediaParserFactory
    public final MediaParser[] createParsers() {
        // A new array holding one new parser is returned on every call.
        return new MediaParser[]{new ContainerParser()};
    }

    @Override // app.versions.VersionInfo.Reader
    public final String read(Context context) {
        String str;
        // Checks run in a fixed order, so a device reporting several types gets the first match:
        // tv, then watch, auto, embedded.
        int sdkInt = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            str = "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            str = "watch";
        } else if (sdkInt < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            // A device matching none of the types yields an empty string.
            str = (sdkInt < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
        } else {
            str = "auto";
        }
        return str;
    }
}

/*
 * SignInCallbacks implementation whose onSignInComplete ignores the response; the class is not
 * final, so subclasses can override it.
 */
package app.signin.api;

import com.google.android.gms.signin.internal.zak;

public class SignInResponse extends SignInResponseBase {
    @Override // app.signin.api.SignInCallbacks
    public void onSignInComplete(zak response) {
    }
}

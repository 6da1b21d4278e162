/*
 * Binder interface through which a sign-in result, a zak, is delivered.
 */
package app.signin.api;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onSignInComplete(zak response);
}

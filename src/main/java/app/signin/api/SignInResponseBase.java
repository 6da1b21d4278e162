/*
 * Abstract base that combines BinderStub with the SignInCallbacks contract and leaves
 * onSignInComplete to subclasses.
 */
package app.signin.api;

import app.binder.BinderStub;

public abstract class SignInResponseBase extends BinderStub implements SignInCallbacks {
}

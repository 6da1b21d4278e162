/*
 * Tests the phone sign-in flow against the test backend's recorded state. Each test first runs
 * toOtpStep, which enters the number, moves to the OTP fragment and checks that the send endpoint
 * was hit. Tests then read the pending code from server.state with issuedCode and type it or a
 * wrong one. They check the outcome in three places: the UserSession built from the application,
 * the server's JSON state, and the activity's own views and finishing flag.
 */
package com.talnenix.latestnews.profile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.time.Duration;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import app.download.UserSession;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone login: the number gets a code from the stand-in; that code signs in, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * The server keys this number's OTP entry without its leading zero, as "9120000001", which
     * later lookups use.
     */
    private static final String PHONE = "09120000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // setUp resets the shared server before every test, so the otp, tokens and request counts
        // start empty for each case.
        server = Backend.server();
        server.reset();
    }

    private UserLoginActivity toOtpStep() throws Exception {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.actLoginEtxtMobile)).setText(PHONE);
        a.findViewById(R.id.actLoginGo).performClick();
        // The OTP fragment must be resumed and have a view before any test looks up frmOtpPin or
        // other views inside it.
        assertTrue("the OTP step shows", Backend.await(() -> a.getOtpFragment().isResumed() && a.getOtpFragment().getView() != null, 20_000));
        assertTrue(server.count("/api/otp/send") > 0);
        return a;
    }

    /**
     * Returns the code of the single pending OTP entry; asserting exactly one entry makes sure the
     * code read belongs to this number and not an older request.
     */
    private String issuedCode() {
        JsonObject otp = server.state.getAsJsonObject("otp");
        assertEquals(1, otp.size());
        return otp.entrySet().iterator().next().getValue().getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void theIssuedCodeSignsIn() throws Exception {
        // The code is only typed, with no button press, so the sign-in must start from the text
        // change alone.
        UserLoginActivity a = toOtpStep();
        ((EditText) a.getOtpFragment().requireView().findViewById(R.id.frmOtpPin)).setText(issuedCode());
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertTrue("signed in", Backend.await(session::isLoggedIn, 20_000));
        // The restored profile's id "1001" ties the signed-in session to the user record the
        // server holds for this number.
        assertEquals("1001", session.restore().getId());
        // The session's access token has to be one the server issued and still lists under tokens.
        assertTrue(server.state.getAsJsonObject("tokens").has(session.getAccessToken()));
        assertTrue(Backend.await(a::isFinishing, 5_000));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        UserLoginActivity a = toOtpStep();
        String code = issuedCode();
        // Picks a code sure to differ from the issued one: if the server issued "0000" the test
        // types "1111", otherwise it types "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        android.widget.TextView error = a.getOtpFragment().requireView().findViewById(R.id.frmOtpError);
        assertEquals("no error before a code is typed", View.GONE, error.getVisibility());
        ((EditText) a.getOtpFragment().requireView().findViewById(R.id.frmOtpPin)).setText(wrong);
        assertTrue("the error shows", Backend.await(() -> error.getVisibility() == View.VISIBLE, 20_000));
        assertEquals(a.getString(R.string.str_otp_error), error.getText().toString());
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        assertFalse(a.isFinishing());
        // After the refusal the pending entry is still there, so a wrong code does not use up the
        // issued one.
        assertNotNull(server.state.getAsJsonObject("otp").get("9120000001"));
    }

    @Test
    public void aNewCodeOnlyAfterTheCountdown() throws Exception {
        UserLoginActivity a = toOtpStep();
        String first = a.getResendToken();
        View time = a.getOtpFragment().requireView().findViewById(R.id.frmOtpTime);
        time.performClick();
        // The condition is always false, so this only waits 500 ms to let any stray resend request
        // arrive before the count is checked.
        Backend.await(() -> false, 500);
        assertEquals("no resend while the countdown runs", 0, server.count("/api/otp/resend"));
        // Advancing the main looper's clock by 61 seconds lets the countdown run out without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(a.getString(R.string.strBtnResend), ((android.widget.TextView) time).getText().toString());
        time.performClick();
        assertTrue("a new code is issued", Backend.await(() -> server.count("/api/otp/resend") > 0
                && !first.equals(a.getResendToken()), 20_000));
        // The activity's new resend token must match the one the server now stores for this
        // number.
        assertEquals(a.getResendToken(), server.state.getAsJsonObject("otp").getAsJsonObject("9120000001").get("resendToken").getAsString());
        ((EditText) a.getOtpFragment().requireView().findViewById(R.id.frmOtpPin)).setText(issuedCode());
        assertTrue("the new code signs in", Backend.await(new UserSession(RuntimeEnvironment.getApplication())::isLoggedIn, 20_000));
    }

    @Test
    public void tappingThePhoneGoesBackAStep() throws Exception {
        UserLoginActivity a = toOtpStep();
        a.getOtpFragment().requireView().findViewById(R.id.frmOtpPhone).performClick();
        assertTrue("the phone step shows again", Backend.await(() -> a.getPhoneFragment().isResumed()
                && !a.getOtpFragment().isAdded(), 10_000));
        // Going back keeps the number already typed in the mobile field.
        assertEquals(PHONE, ((EditText) a.findViewById(R.id.actLoginEtxtMobile)).getText().toString());
    }
}

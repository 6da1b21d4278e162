/*
 * Fills the photo report form as user "1002" and checks it from start to finish. Sending without a
 * subject shows the subject error. The subject stops at 60 characters and the message at 500, and
 * each counter shows its limit and length. A valid report then closes the screen, and the stub
 * must have received exactly one contact message with the expected fields. setUp resets the stub
 * and signs in before the screen is built.
 */
package com.talnenix.latestnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The photo report form: its counters and limits, the empty-subject check, and the sent report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class AkasSendActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        // The profile_id checked at the end comes from this sign-in.
        Backend.signIn(server, "1002");
    }

    @Test
    public void countsLimitsChecksAndSendsTheReport() {
        // The extras AkaskhooneActivity's contact button puts.
        AkasSendActivity a = Robolectric.buildActivity(AkasSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AkasSendActivity.class).putExtra("isAkaskhooone", true)).setup().get();
        EditText subject = a.findViewById(R.id.core_form_field1);
        EditText message = a.findViewById(R.id.core_form_message);
        message.setText("Sunset over the lake, taken from the north shore");
        a.findViewById(R.id.core_form_send).performClick();
        // The send tap with an empty subject only shows the error and leaves the screen open.
        assertEquals("without a subject nothing is sent", View.VISIBLE, a.findViewById(R.id.core_form_field1_error).getVisibility());

        subject.setText("x".repeat(70));
        // Typing 70 characters leaves 60, so the field caps its length.
        assertEquals(60, subject.length());
        assertEquals("60/60", ((TextView) a.findViewById(R.id.core_form_field1_count)).getText().toString());
        message.setText("y".repeat(520));
        // 520 characters are cut to 500.
        assertEquals("500/500", ((TextView) a.findViewById(R.id.core_form_message_count)).getText().toString());

        subject.setText("Lake sunset");
        message.setText("Sunset over the lake");
        // "Sunset over the lake" has 20 characters, so the counter reads as limit/length. That is
        // why the full fields above showed 60/60 and 500/500.
        assertEquals("500/20", ((TextView) a.findViewById(R.id.core_form_message_count)).getText().toString());
        a.findViewById(R.id.core_form_send).performClick();
        // The screen finishing is the sign that the send succeeded, and it is awaited for up to 20
        // s.
        assertTrue(Backend.await(a::isFinishing, 20_000));
        JsonObject sent = server.state.getAsJsonArray("contactMessages").get(0).getAsJsonObject();
        assertEquals("akas", sent.get("kind").getAsString());
        assertEquals("Lake sunset", sent.get("subject").getAsString());
        assertEquals("true", sent.get("isAkaskhoone").getAsString());
        assertEquals("1002", sent.get("profile_id").getAsString());
        // A second entry would mean the report was sent more than once.
        assertFalse(server.state.getAsJsonArray("contactMessages").size() > 1);
    }
}

/*
 * Drives the contact form end to end under Robolectric. A section screen is built with key 31 and
 * list type 9, its drawer is opened, and the fifth menu row is bound and tapped so the started
 * intent can build ContactActivity. The form is then sent twice. The first send, with no subject
 * chosen, only shows a five-item subject dialog and makes no request. Choosing item 1 fills the
 * subject, and the second send posts the message, which is read back from the server's recorded
 * state.
 */
package com.talnenix.latestnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The contact form, reached from a screen's drawer menu: the subject it asks for first, then the sent message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ContactActivityTest {
    /**
     * Shared backend from Backend.server(). setUp resets it so messages left by earlier tests
     * cannot take index 0 of contactMessages, which the test reads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
    }

    /** The drawer's menu list (the only list without an id). */
    private static RecyclerView menu(View v) {
        // Depth-first search in child order: the first RecyclerView with no id wins, and null
        // comes back when there is none.
        if (v instanceof RecyclerView && v.getId() == View.NO_ID) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = menu(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawerOpensTheFormWhichAsksASubjectAndSends() {
        ShekarestanActivity section = Robolectric.buildActivity(ShekarestanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class).putExtra("key", "31").putExtra("listtype", "9")).setup().get();
        // Opens the drawer before the menu list is looked up in the decor view tree.
        section.findViewById(R.id.options).performClick();
        // The fifth row of the drawer menu (the contact/about row), bound and tapped as the list shows it.
        RecyclerView menu = menu(section.getWindow().getDecorView());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) menu.getAdapter();
        // The row is created and bound by hand at adapter position 4, using that position's view
        // type, so it exists whether or not the list has laid it out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(menu, adapter.getItemViewType(4));
        adapter.bindViewHolder(row, 4);
        assertEquals(section.getString(R.string.strAbout), ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();
        // Robolectric records started intents instead of launching them, so the recorded intent is
        // checked and reused to build ContactActivity.
        Intent next = shadowOf(section).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());

        ContactActivity a = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.core_form_field1)).setText("Sara");
        ((EditText) a.findViewById(R.id.core_form_field2)).setText("sara@example.com");
        ((EditText) a.findViewById(R.id.core_form_message)).setText("The dark theme hides the poll options");
        a.findViewById(R.id.core_form_send).performClick();
        MaterialDialog subjects = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Five subjects offered and zero requests to /core_url_contact_send together show the
        // first tap only asked for a subject.
        assertEquals("without a subject the subject list opens", 5, subjects.getItems().size());
        assertEquals(0, server.count("/core_url_contact_send"));
        // Selects index 1 through the dialog's item callback. Its label, Bug report, must appear
        // in the choice field and later as the sent subject.
        subjects.onItemSelected(subjects, new View(a), 1, subjects.getItems().get(1), false);
        assertEquals("Bug report", ((TextView) a.findViewById(R.id.core_form_choice)).getText().toString());

        a.findViewById(R.id.core_form_send).performClick();
        // Polls up to 30 seconds for the activity to finish, taken as the send having completed
        // before the server state is read.
        assertTrue(Backend.await(a::isFinishing, 30_000));
        JsonObject sent = server.state.getAsJsonArray("contactMessages").get(0).getAsJsonObject();
        assertEquals("contact", sent.get("kind").getAsString());
        assertEquals("Bug report", sent.get("subject").getAsString());
        assertEquals("sara@example.com", sent.get("contact").getAsString());
        assertEquals("The dark theme hides the poll options", sent.get("message").getAsString());
    }
}

/*
 * Signs in as user 1001 against the stub BackendServer and trims that user's topics to the one
 * with id 1. It then opens ConversationActivity to reach the options bottom sheet of that single
 * row. Each test uses one control of the sheet and waits for the change to appear in server.state,
 * which the test reads directly. topic keeps a reference into that state, so the assertions see
 * the server's later edits without refetching.
 */
package com.talnenix.latestnews.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.conversation.ConversationActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The options sheet of a conversation in the list: mute, block its starter, leave. */
@RunWith(RobolectricTestRunner.class)
public class ConversationOptionsTest {
    private BackendServer server;
    private JsonObject topic;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        // only the conversation reza (1002) started is left in my list
        JsonArray topics = server.state.getAsJsonArray("topics");
        // Walks backwards, so removing an element does not shift the indices still to be visited.
        for (int i = topics.size() - 1; i >= 0; i--) if (topics.get(i).getAsJsonObject().get("id").getAsInt() != 1) topics.remove(i);
        topic = topics.get(0).getAsJsonObject();
    }

    /**
     * One-element array, so the lambdas in sheet() can store the found RecyclerView and a test can
     * read it again afterwards.
     */
    private final RecyclerView[] list = new RecyclerView[1];

    private DialogFragment sheet() throws Exception {
        Backend.rearmClicks();
        ConversationActivity a = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        // Waits up to 20 000 ms until the list exists and its first row has been bound, since the
        // conversations load asynchronously.
        assertTrue(Backend.await(() -> (list[0] = a.findViewById(R.id.usersendsfragment_recycler)) != null
                && list[0].findViewHolderForAdapterPosition(0) != null, 20_000));
        // Clicking llCovLlNum on the first row opens the options sheet; the sheet is then looked
        // up by its fragment tag until its view exists.
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llCovLlNum).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(Backend.await(() -> (sheet[0] = (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("ConversationOptionBottomSheetFragment")) != null && sheet[0].getView() != null, 10_000));
        return sheet[0];
    }

    @Test
    public void theSwitchMutesTheConversation() throws Exception {
        SwitchMaterial notif = sheet().requireView().findViewById(R.id.swNotif);
        // The switch starts on; turning it off must put 1001 into the topic's muted array on the
        // server.
        assertTrue(notif.isChecked());
        notif.setChecked(false);
        assertTrue("muted on the server", Backend.await(() -> topic.getAsJsonArray("muted").toString().contains("\"1001\""), 20_000));
    }

    @Test
    public void blockBlocksItsStarter() throws Exception {
        DialogFragment sheet = sheet();
        sheet.requireView().findViewById(R.id.layoutBlock).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirmation's custom view holds the question as its first child.
        assertEquals("the dialog asks", sheet.getString(R.string.str_block_conversation),
                ((TextView) ((ViewGroup) confirm.getCustomView()).getChildAt(0)).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("blocked on the server", Backend.await(() ->
                server.state.getAsJsonObject("blocks").getAsJsonArray("1001").toString().contains("\"1002\""), 20_000));
        // After confirming, the sheet must no longer be added to its activity.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void leaveLeavesTheConversation() throws Exception {
        DialogFragment sheet = sheet();
        sheet.requireView().findViewById(R.id.layoutLeave).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(sheet.getString(R.string.str_leave_also_block),
                ((CheckBox) confirm.getCustomView().findViewById(R.id.CustomCheckCheckbox)).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("left on the server", Backend.await(() -> !topic.getAsJsonArray("members").toString().contains("\"1001\""), 20_000));
        // With its only topic left, the reloaded list must be empty.
        assertTrue("the list reloads without it", Backend.await(() -> list[0].getAdapter().getItemCount() == 0, 20_000));
    }
}

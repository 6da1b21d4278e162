/*
 * Follows the blocked-users flow from the conversations action bar into BlockUsersActivity. The
 * intent ConversationActivity starts is captured from its shadow and used to build the next
 * activity, so it gets the same extras. The seeded server state has one blocked user for 1001; the
 * test unblocks it through the row's delete icon and confirm dialog, then checks the server's
 * block list and the empty page.
 */
package com.talnenix.latestnews.conversation.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.conversation.ConversationActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The blocked users, opened from the conversations' action bar: the list from the server, and unblocking one. */
@RunWith(RobolectricTestRunner.class)
public class BlockUsersTest {

    @Test
    public void theBlockedUserIsListedAndUnblocked() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        // Rearmed before the action-bar click so that click is taken.
        Backend.rearmClicks();
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        conversations.findViewById(R.id.actionbar_btn_blocks).performClick();
        Intent next = shadowOf(conversations).getNextStartedActivity();
        assertEquals(BlockUsersActivity.class.getName(), next.getComponent().getClassName());

        BlockUsersActivity a = Robolectric.buildActivity(BlockUsersActivity.class, next).setup().get();
        RecyclerView list = a.findViewById(R.id.usersendsfragment_recycler);
        // Waits for the one row and its bound view holder, so the delete icon exists to click.
        assertTrue("nima (1003) is listed", Backend.await(() -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null, 20_000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // blocks maps a user id to the ids that user has blocked; 1001's array must end up empty.
        assertTrue("unblocked on the server", Backend.await(() ->
                server.state.getAsJsonObject("blocks").getAsJsonArray("1001").size() == 0, 20_000));
        // After the unblock the list reloads with no rows and the no-data page is shown.
        assertTrue("the list reloads empty", Backend.await(() -> list.getAdapter().getItemCount() == 0
                && a.findViewById(R.id.nodata_page).isShown(), 20_000));
    }
}

package com.talnenix.latestnews.shekarestan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the community tests: find what a screen shows. */
public final class Community {
    private Community() {}

    /** The comment with this body as the stand-in stores it, or null. */
    public static JsonObject comment(BackendServer server, String body) {
        for (JsonElement c : server.state.getAsJsonArray("comments")) {
            if (body.equals(c.getAsJsonObject().get("body").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** True once some visible text under v contains the given text. */
    public static boolean shows(View v, String text) {
        for (String t : texts(v)) if (t.contains(text)) return true;
        return false;
    }

    /** The first visible RecyclerView under v with items, laid out tall enough to bind its rows. */
    public static RecyclerView awaitList(View root) {
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> (list[0] = filled(root)) != null, 30_000);
        return list[0];
    }

    /** What the RecyclerViews under v hold (for failure messages). */
    public static String lists(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            b.append("[rv id=").append(r.getId()).append(" vis=").append(r.getVisibility()).append(" ").append(r.getWidth()).append("x").append(r.getHeight())
                    .append(" items=").append(r.getAdapter() == null ? -1 : r.getAdapter().getItemCount()).append(" children=").append(r.getChildCount()).append("] ");
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(lists(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The list of a news list page (GeneralNewsListFragment) under root, once it has items. */
    public static RecyclerView awaitNewsList(View root) {
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> (list[0] = filled(root, R.id.generalfragment_recycler)) != null, 30_000);
        return list[0];
    }

    static RecyclerView filled(View v) {
        return filled(v, 0);
    }

    static RecyclerView filled(View v, int id) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && (id == 0 || v.getId() == id) && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = filled(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    /** The child row of the list that shows the text (scrolled to, row by row), or null. */
    public static View row(RecyclerView list, String text) {
        if (list.getChildCount() == 0 && list.getWidth() > 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            if (p == list.getAdapter().getItemCount()) break;
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** Whether a row of the list shows the text. */
    public static boolean listShows(RecyclerView list, String text) {
        return row(list, text) != null;
    }
}

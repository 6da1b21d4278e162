/*
 * RecyclerView adapter that maps flat adapter positions onto an ordered set of sections. Each
 * added section gets a base view type, with its header using the base and its items base + 1, so
 * onCreateViewHolder can find the owning section from the view type alone. Position lookups walk
 * the visible sections in insertion order, and each covers getCount rows with the header at its
 * first row.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * RecyclerView adapter made of Sections, each a header row (when it has one) followed by its item
 * rows. Hidden sections take no rows. Each section gets two view types: header and item.
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Each section's base is a multiple of this: three sections added in turn get bases 0, 2 and
     * 4, so the second section's header is type 2 and its items type 3.
     */
    private static final int TYPES_PER_SECTION = 2;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> sectionViewTypes = new LinkedHashMap<>();
    /**
     * clearSections does not reset this, so bases keep growing and a section added after a clear
     * never takes a type an older section had.
     */
    private int viewTypeCount = 0;

    /** Adds a section under a new random key and returns the key. */
    public String addSection(Section section) {
        String key = UUID.randomUUID().toString();
        sections.put(key, section);
        sectionViewTypes.put(key, viewTypeCount);
        viewTypeCount += TYPES_PER_SECTION;
        return key;
    }

    public void clearSections() {
        sections.clear();
        sectionViewTypes.clear();
    }

    /**
     * The live map is returned; a section put into it directly has no view-type base, so sections
     * are added through addSection.
     */
    public Map<String, Section> getSections() {
        return sections;
    }

    /** An item changed: positionAfter is the adapter row of the section's first item. */
    public void notifySectionItemChanged(int positionAfter, int position) {
        notifyItemChanged(positionAfter + position);
    }

    /** An item was inserted: positionAfter is the adapter row of the section's first item. */
    public void notifySectionItemInserted(int positionAfter, int position) {
        notifyItemInserted(positionAfter + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            // getCount is taken to include the header row, because the bind and view-type lookups
            // put the header at the section's first position.
            if (section.isVisible()) count += section.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) continue;
            int end = start + section.getCount();
            if (position < end) {
                int base = sectionViewTypes.get(entry.getKey());
                return section.hasHeader() && position == start ? base + TYPE_HEADER : base + TYPE_ITEM;
            }
            start = end;
        }
        // Reached when the position lies past the rows of every visible section.
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypes.entrySet()) {
            int base = entry.getValue();
            if (viewType < base || viewType >= base + TYPES_PER_SECTION) continue;
            Section section = sections.get(entry.getKey());
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType - base == TYPE_HEADER) {
                View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
                return section.getHeaderViewHolder(view);
            }
            View view = inflater.inflate(section.getItemResourceId(), parent, false);
            return section.createItemViewHolder(view);
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            int end = start + section.getCount();
            if (position < end) {
                if (section.hasHeader() && position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.getState() == Section.SectionState.LOADED) {
                    // Reached only for a LOADED section; in other states item rows are left
                    // unbound. Example: a visible section with a header and count 3 covers rows
                    // 0-2, and the next one, with a header and count 4, covers rows 3-6; row 5 is
                    // that second section's item 5 - 3 - 1 = 1.
                    section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}

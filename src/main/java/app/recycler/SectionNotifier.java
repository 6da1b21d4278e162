package app.recycler;

import java.util.Map;

/**
 * This class can be used for notifying changes in the items or section header
 * of a section.
 */
public final class SectionNotifier {
    private final transient Section section;
    private final transient SectionedAdapter adapter;

    /**
     * Turns positions inside the section into adapter positions.
     */
    SectionNotifier(SectionedAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /**
     * Notifies that the header of this section has changed.
     */
    public final void notifyHeaderChanged() {
        // Without a header, the position below would be the first item, so the wrong row would
        // refresh.
        if (!section.hasHeader()) {
            throw new IllegalStateException("Section doesn't have a header");
        }
        int position = getPosition();
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Notifies that the item at the given position has changed.
     *
     * @param position item position in this section
     */
    public final void notifyItemChanged(int position) {
        int positionAfter = 0;
        positionAfter += getPosition();
        // Skips the header row. A section starting at 4 with a header has its items start at 5.
        // The item index is passed separately.
        positionAfter += section.hasHeader() ? 1 : 0;
        adapter.notifySectionItemChanged(positionAfter, position);
    }

    /**
     * Notifies that the item at the given position has been inserted.
     *
     * @param position item position in this section
     */
    public final void notifyItemInserted(int position) {
        int positionAfter = 0;
        positionAfter += getPosition();
        positionAfter += section.hasHeader() ? 1 : 0;
        adapter.notifySectionItemInserted(positionAfter, position);
    }

    /**
     * Returns the adapter position of this section's first row,
     * counting only visible sections.
     */
    public final int getPosition() {
        // The result depends on the iteration order of getSections() and on each visible section's
        // getCount(). Hidden sections take no rows. Visible sections of 3 and 2 rows before this
        // one give 5.
        int position = 0;

        Map<String, Section> sections = this.adapter.getSections();
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section entrySection = entry.getValue();

            if (!entrySection.isVisible()) {
                continue;
            }

            if (entrySection == this.section) {
                return position;
            }

            position += entrySection.getCount();
        }

        // Also thrown when this section is hidden, because hidden sections are skipped before the
        // comparison.
        throw new IllegalArgumentException("Section is not in the adapter.");
    }
}

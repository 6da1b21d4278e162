package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A group of adapter rows: an optional header, followed by the items when LOADED, or a single
 * placeholder row in any other state.
 */
public abstract class Section {
    /**
     * Resource id to inflate the layout for item view.
     *
     * @see #createItemViewHolder
     */
    private final Integer itemResourceId;

    /**
     * Resource id to inflate the layout for header view.
     *
     * @see #getHeaderViewHolder
     */
    private final Integer headerResourceId;

    /**
     * Whether this section has a header or not.
     *
     * If constructor is called with {@link #headerResourceId} value, this field will
     * be automatically set to true.
     */
    private boolean hasHeader;

    /**
     * Section state
     */
    private SectionState state = SectionState.LOADED;

    /**
     * Whether this section should be visible or gone
     */
    private boolean visible = true;

    /**
     * Initializes a new section
     *
     * @param builder the {@link SectionConfig} object that contains template
     * resources that will be used by this section.
     */
    public Section(SectionConfig builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        // A header layout id in the config means this section takes one header row.
        this.hasHeader = this.headerResourceId != null;
    }

    /**
     * Returns number of items in this section.
     */
    public abstract int getItemCount();

    /**
     * Returns layout resource id for this section's header or null if there is no header.
     */
    public final Integer getHeaderResourceId() {
        return this.headerResourceId;
    }

    /**
     * Returns the header {@link RecyclerView.ViewHolder} of this section.
     *
     * @param view View object loaded from {@link #getHeaderResourceId()}
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // Only sections whose config sets a header layout need to override this.
        throw new UnsupportedOperationException(
                "You need to implement getHeaderViewHolder() if you set headerResourceId"
        );
    }

    /**
     * Returns layout resource id for items in this section.
     */
    public final Integer getItemResourceId() {
        return this.itemResourceId;
    }

    /**
     * Returns the {@link RecyclerView.ViewHolder} for an item.
     *
     * @param view View object loaded from {@link #getItemResourceId()}
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(View view);

    /**
     * Number of adapter rows this section occupies. With a header: LOADING gives 2 rows, and
     * LOADED with 5 items gives 6. With no header, LOADED with 0 items gives 0.
     */
    public final int getCount() {

        int itemCount;
        int headerCount = hasHeader ? 1 : 0;

        switch (state) {
            case LOADING:
            case FAILED:
            case EMPTY:
                itemCount = 1;
                break;
            case LOADED:
                itemCount = getItemCount();
                break;
            default:
                // Reached only if SectionState gains a constant that has no case here.
                throw new IllegalStateException("Invalid state");
        }

        return headerCount + itemCount;
    }

    /**
     * Returns current state of this section.
     */
    public final SectionState getState() {
        return this.state;
    }

    /**
     * Returns whether this section has header or not.
     */
    public final boolean hasHeader() {
        return this.hasHeader;
    }

    /**
     * Returns whether this section is visible or not.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Called to bind the header {@link RecyclerView.ViewHolder} of this section.
     * Does nothing by default.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {}

    /**
     * Called to bind the {@link RecyclerView.ViewHolder} to the item
     * at the position of this section.
     *
     * @param position index of this item in this section (not counting the header)
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public enum SectionState {
        LOADING,
        LOADED,
        FAILED,
        EMPTY
    }
}

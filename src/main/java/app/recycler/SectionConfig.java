package app.recycler;

/**
 * Holds the layout resource ids used by a {@link Section}.
 * Instances are created with its builder.
 */
public final class SectionConfig {
    /**
     * Holds the resource id of the layout which will be loaded as a header view.
     *
     * @see Section#getHeaderViewHolder
     */
    public final transient Integer headerResourceId;

    /**
     * Holds the resource id of the layout which will be loaded as a item view.
     *
     * @see Section#createItemViewHolder
     */
    public final transient Integer itemResourceId;

    /**
     * An item layout is required. A null header id means the section has no header.
     */
    SectionConfig(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;

        if (itemResourceId == null) {
            // build() throws if setItemResourceId was never called.
            throw new IllegalArgumentException(
                    "Either itemResourceId or " +
                            "itemViewWillBeProvided must be set"
            );
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The constructor is package-private, so code outside the package starts from
     * SectionConfig.builder().
     */
    public static final class Builder {
        private transient Integer itemResourceId;
        private transient Integer headerResourceId;

        Builder() {
        }

        public final SectionConfig build() {
            return new SectionConfig(this);
        }

        /**
         * Setters return void, so calls cannot be chained.
         */
        public final void setHeaderResourceId(int layoutResourceId) {
            this.headerResourceId = layoutResourceId;
        }

        public final void setItemResourceId(int layoutResourceId) {
            this.itemResourceId = layoutResourceId;
        }
    }
}

/*
 * Immutable holder of an optional toolbar color made through Builder; color stays null when
 * setColor was never called.
 */
package app.customtabs;

public final class CustomTabsColorConfig {
    public final Integer color;

    CustomTabsColorConfig(Integer num) {
        this.color = num;
    }

    public static final class Builder {
        private Integer color;

        public final CustomTabsColorConfig build() {
            return new CustomTabsColorConfig(this.color);
        }

        public final void setColor(int i) {
            // OR with -16777216 (0xFF000000) forces full alpha, so 0x00336699 is stored as
            // 0xFF336699.
            this.color = Integer.valueOf(i | -16777216);
        }
    }
}

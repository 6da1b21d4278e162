package com.talnenix.latestnews.adapters;

/**
 * One row of the navigation drawer menu: its title, icon (a drawable id) and row type (0 label,
 * 1 messages with the unread count, 5 plain row, 11 the update row with the version).
 */
public final class NavMenuItem {
    private final String title;
    private final int icon;
    private final int type;

    public NavMenuItem(String title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}

/*
 * Changelog entry marked as a header row and never bulleted; its text form lists the header flag,
 * version name and date.
 */
package app.changelog;

public final class ChangelogHeaderItem extends ChangelogItem {

    public ChangelogHeaderItem() {
        header = true;
        setBulletedList(false);
    }

    @Override
    public String toString() {
        return "header=" + header + "," +
                "versionName=" + versionName + "," +
                "changeDate=" + changeDate;
    }

}

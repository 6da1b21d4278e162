package app.net;

/**
 * One row of the offline category table (offlinecategory): the category id, how many of its news
 * to keep offline, and whether it is selected for offline download (1) or not (0).
 */
public class CategoryNumber {
    public int cid;
    public int number;
    public int checked;
}

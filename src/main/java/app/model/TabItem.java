package app.model;

/**
 * One tab of a tabbed list (a subcategory or a state): its id, title and optional image.
 */
public class TabItem {
    public int id;
    public String title;
    public String imgUrl;
}

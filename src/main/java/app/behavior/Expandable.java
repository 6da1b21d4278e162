package app.behavior;

/**
 * Implemented by views whose expanded state is saved and restored by {@link ExpandedStateHelper}.
 */
public interface Expandable {

  /**
   * Implementers must also extend View, since ExpandedStateHelper casts them unchecked.
   */
  public boolean isExpandable();

}

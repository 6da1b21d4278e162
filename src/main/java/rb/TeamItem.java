package rb;

import java.io.Serializable;

/**
 * A world cup team as the team chooser lists it: id, flag image URL, name and fan count text.
 */
public class TeamItem implements Serializable {
    public int id;
    public String flag;
    public String name;
    public String fan;
}

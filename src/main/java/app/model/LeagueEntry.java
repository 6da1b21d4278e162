package app.model;

/**
 * One table of a League: the fixture and table ids, whether it is played in weeks, and the week.
 */
public class LeagueEntry {
    public String name;
    public String fixture;
    public boolean isWeek;
    public String table;
    public String week;
}

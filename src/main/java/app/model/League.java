package app.model;

import java.util.ArrayList;

/**
 * A league of the sport tables: its name, sport, type ("Olympic" for medal tables) and its tables.
 */
public class League {
    public String name;
    public String sport;
    public String type;
    public ArrayList<LeagueEntry> entries;
}

package rb;

/**
 * The user's chosen teams as the server keeps them: slot 1 is the favourite, slots 2 to 4 the
 * others (id 0 = empty slot).
 */
public class TeamSelection {
    public int teamId1;
    public String teamFlag1;
    public String teamName1;
    public String teamFan1;
    public int teamId2;
    public String teamFlag2;
    public String teamName2;
    public String teamFan2;
    public int teamId3;
    public String teamFlag3;
    public String teamName3;
    public String teamFan3;
    public int teamId4;
    public String teamFlag4;
    public String teamName4;
    public String teamFan4;
}

package app.worldcup.data;

import ba.b_2;

import java.io.Serializable;

public final class MatchInfo implements Serializable {
    @b_2("date")
    private String date;
    @b_2("id")
    private int matchId;
    @b_2("localflag")
    private String localFlag;
    @b_2("localscore")
    private String localScore;
    @b_2("localteam")
    private String localTeam;
    @b_2("status")
    private String status;
    @b_2("tarikh")
    private String tarikh;
    @b_2("time")
    private String time;
    @b_2("visitorflag")
    private String visitorFlag;
    @b_2("visitorscore")
    private String visitorScore;
    @b_2("visitorteam")
    private String visitorTeam;


    /**
     * date has a setter but no getter, and tarikh has a getter but no setter.
     */
    public void setDate(String date) { this.date = date; }

    public Integer getMatchId() { return matchId; }

    /**
     * matchId is a primitive int, so passing null here throws NullPointerException on unboxing.
     */
    public void setMatchId(Integer matchId) { this.matchId = matchId; }

    public String getLocalFlag() { return localFlag; }

    public void setLocalFlag(String localFlag) { this.localFlag = localFlag; }

    /**
     * Scores are kept as strings exactly as set; nothing here parses or checks them.
     */
    public String getLocalScore() { return localScore; }

    public void setLocalScore(String localScore) { this.localScore = localScore; }

    public String getLocalTeam() { return localTeam; }

    public void setLocalTeam(String localTeam) { this.localTeam = localTeam; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getPersianDate() { return tarikh; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getVisitorFlag() { return visitorFlag; }

    public void setVisitorFlag(String visitorFlag) { this.visitorFlag = visitorFlag; }

    public String getVisitorScore() { return visitorScore; }

    public void setVisitorScore(String visitorScore) { this.visitorScore = visitorScore; }

    public String getVisitorTeam() { return visitorTeam; }

    public void setVisitorTeam(String visitorTeam) { this.visitorTeam = visitorTeam; }
}

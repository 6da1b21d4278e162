/*
 * Gson data holder for one match, also Serializable. Each field is filled from the JSON key in its
 * SerializedName, and several keys differ from the Java names. Every field has a setter except
 * tarikh, and every field has a getter except date.
 */
package app.worldcup.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MatchInfo implements Serializable {
    @SerializedName("date")
    private String date;
    /**
     * Primitive int, so a JSON document without this key leaves it 0.
     */
    @SerializedName("id")
    private int matchId;
    @SerializedName("localflag")
    private String localFlag;
    @SerializedName("localscore")
    private String localScore;
    @SerializedName("localteam")
    private String localTeam;
    @SerializedName("status")
    private String status;
    @SerializedName("tarikh")
    private String tarikh;
    @SerializedName("time")
    private String time;
    @SerializedName("visitorflag")
    private String visitorFlag;
    @SerializedName("visitorscore")
    private String visitorScore;
    @SerializedName("visitorteam")
    private String visitorTeam;


    /**
     * No getter exists for date, so it can only be written through this class.
     */
    public void setDate(String date) { this.date = date; }

    /**
     * Boxes the primitive field, so the result is never null and an unset id reads as 0.
     */
    public Integer getMatchId() { return matchId; }

    /**
     * Auto-unboxing means passing null throws NullPointerException.
     */
    public void setMatchId(Integer matchId) { this.matchId = matchId; }

    public String getLocalFlag() { return localFlag; }

    public void setLocalFlag(String localFlag) { this.localFlag = localFlag; }

    public String getLocalScore() { return localScore; }

    public void setLocalScore(String localScore) { this.localScore = localScore; }

    public String getLocalTeam() { return localTeam; }

    public void setLocalTeam(String localTeam) { this.localTeam = localTeam; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Returns the value read from the tarikh key; the class offers no setter for it.
     */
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

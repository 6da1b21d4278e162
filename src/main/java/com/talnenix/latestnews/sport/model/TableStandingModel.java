package com.talnenix.latestnews.sport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of a season's standings (e.g. "Regular Season") with its team rows
 * (strUrlSportTableStanding + season id).
 */
public class TableStandingModel {
    @SerializedName("name")
    private String name;

    @SerializedName("standings")
    private List<Standing> standings;

    public String getName() {
        return name;
    }

    public List<Standing> getStandings() {
        return standings;
    }

    /** A team's row: rank, logo, name, games played, goal difference and points. */
    public static class Standing {
        @SerializedName("rank")
        public int rank;

        @SerializedName("logo")
        public String logo;

        @SerializedName("team")
        public String team;

        @SerializedName("played")
        public int played;

        @SerializedName("diff")
        public int diff;

        @SerializedName("points")
        public int points;
    }
}

package com.talnenix.latestnews.sport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A stage of a season (the stage picker) with its stages to show.
 */
public class TableStageModel {
    @SerializedName("name")
    public String name;

    @SerializedName("stages")
    public List<Stage> stages;

    public static class Stage {
        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;
    }
}

package com.talnenix.latestnews.worldCup.scoreComment;

public final class PinnedComment {
    @ba.b_2("pin")
    public Comment pinnedComment;

    /**
     * This field is boxed, so it may be null; check before unboxing.
     */
    @ba.b_2("fanNo")
    public Integer fanNumber;

    @ba.b_2("imgFan")
    public String fanImage;

}

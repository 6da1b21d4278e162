package com.talnenix.latestnews.otherActivities;

import android.os.Bundle;

/**
 * News list of one home tile (also the "urgent and important news" list of the home ticker).
 */
public class AboutActivity extends AboutActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = NewsListScreens.setUp(this);
        if (savedInstanceState == null) {
            NewsListScreens.showList(this, extras, null);
        }
    }
}

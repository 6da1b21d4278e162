package com.talnenix.latestnews.newsDetails;

/**
 * NewsDetailBaseActivity casts its component to this type to inject NewsDetailActivityNew.
 */
public interface NewsDetailComponent {
    void onDetailReady(NewsDetailActivityNew activity);
}

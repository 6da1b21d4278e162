/*
 * Maps a fetched NewsDetailModel to a stored TblNews inside the Rx chain that
 * NewsReceiverBroadCast builds. The news map is converted to a table map and then to a TblNews
 * row. The row is flagged as read before and liked before using local tables, then inserted.
 */
package com.talnenix.latestnews.broadcast;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.model.NewsDetailModel;

import java.util.HashMap;

import io.reactivex.rxjava3.functions.Function;

public final class NewsSaveFunction implements Function {
    public final NewsReceiverBroadCast receiver;

    public NewsSaveFunction(NewsReceiverBroadCast newsReceiverBroadCast) {
        receiver = newsReceiverBroadCast;
    }

    @Override
    public final Object apply(Object obj) {
        NewsDetailModel newsDetailModel = (NewsDetailModel) obj;
        TblNews tblNews = null;
        try {
            HashMap<String, String> SetTableNewsFromHashmap = DbUtility.SetTableNewsFromHashmap("", newsDetailModel.getNews());
            TblNews SetNewsFromHashmap = DbUtility.SetNewsFromHashmap("", SetTableNewsFromHashmap, String.valueOf(1));
            // GetRead gives "1" when this id was read before. Any other value leaves the flag
            // untouched.
            if (SetNewsFromHashmap.GetRead(String.valueOf(SetNewsFromHashmap.getId())).equals("1")) {
                SetNewsFromHashmap.setIsBeforRead(1);
            }
            SetNewsFromHashmap.setBeforLike(new TblLike().Exists(SetNewsFromHashmap.getId()));
            SetNewsFromHashmap.InsertWitohutdelete(0);
            tblNews = SetNewsFromHashmap;
        } catch (Exception e) {
            // Failures are rethrown unchecked, so the Single errors out and the observer's
            // onFailure shows the error toast.
            throw new RuntimeException(e);
        }
        return tblNews;
    }
}

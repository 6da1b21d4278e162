/*
 * Rx consumer that saves a loaded NewsDetailModel's news into the local news table under
 * categoryKey, first copying the stored read and liked state onto the new row.
 */
package app.ads.dispatch;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.model.NewsDetailModel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores a loaded news detail (NewsDetailPresenter): categoryKey is the category key the item is
 * stored under.
 */
public final class MultiActionCallback implements Consumer {
    public final Object source;
    public final Object categoryKey;

    public MultiActionCallback(Object source, Object categoryKey) {
        this.source = source;
        this.categoryKey = categoryKey;
    }
    @Override
    public void accept(Object a) {
        // Both casts run before the try, so a non-String key or a non-NewsDetailModel item throws
        // out of accept.
        String key = (String) this.categoryKey;
        NewsDetailModel newsDetailModel = (NewsDetailModel) a;
        try {
            // The news map is turned into a table row and then into a TblNews, both under the same
            // key. The row id then looks up the stored read flag, and only the value "1" sets
            // isBeforRead.
            TblNews modelSetData = DbUtility.SetNewsFromHashmap(key,
                    DbUtility.SetTableNewsFromHashmap(key, newsDetailModel.getNews()), "1");
            if (TblNews.GetRead(modelSetData.getId()+"").equals("1")){
                modelSetData.setIsBeforRead(1);
            }
            modelSetData.setBeforLike(new TblLike().Exists(modelSetData.getId()));
            // Any exception inside the try ends the save silently: nothing is inserted and the
            // caller is not told.
            modelSetData.InsertWitohutdelete(0);

        }
        catch (Exception e){
        }

    }
}

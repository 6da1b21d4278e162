package app.ads.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adivery.sdk.f1_2;
import com.adivery.sdk.h1_2;
import com.adivery.sdk.h1_2$d;
import com.adivery.sdk.t2_2;
import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.model.NewsDetailModel;

import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.e1_2;

import java.util.Map;

import r1.q_2;

import team.TeamPresenter;

import y3.l_2;

/**
 * The meaning of both fields depends on the method. For example, accept needs context to be a
 * String key and g needs an Activity.
 */
public final class MultiActionCallback implements t2_2, q_2.b_2,
        TapsellAdvertisingIdProvider.AdvertisingIdListener, a4.b_2.a_2, hd.b_2 {
    public final Object source;
    public final Object context;

    public MultiActionCallback(Object source, Object context) {
        this.source = source;
        this.context = context;
    }
    @Override
    public void a(Object x0) {
        h1_2$d.a((h1_2) this.source, (Context) this.context, (f1_2) x0);
    }

    @Override
    public Object execute() {
        l_2.c((l_2) this.source, (Map) this.context);
        return null;
    }

    @Override
    public void g(Object value) {
        TeamPresenter.onTeamResponse((TeamPresenter) this.source, (Activity) this.context, (String) value);
    }

    @Override
    public void onAdIdTermination() {
        e1_2.d((Application) this.source, (String) this.context);
    }
    @Override
    public void accept(Object a) {
        // These casts sit outside the try, so a wrong key or argument type still throws.
        String key = (String) this.context;
        NewsDetailModel newsDetailModel = (NewsDetailModel) a;
        // Every exception inside is swallowed, so a failed build or insert is not reported.
        try {
            TblNews modelSetData = new TblNews();
            modelSetData = DbUtility.SetNewsFromHashmap(key,
                    DbUtility.SetTableNewsFromHashmap(key, newsDetailModel.getNews()), "1");
            // The id is turned into a string for the lookup. A stored value of "1" marks the item
            // as read before it is inserted.
            if (TblNews.GetRead(modelSetData.getId()+"").equals("1")){
                modelSetData.setIsBeforRead(1);
            }
            modelSetData.setBeforLike(new TblLike().Exists(modelSetData.getId()));
            modelSetData.InsertWitohutdelete(0);

        }
        catch (Exception e){
        }

    }
}

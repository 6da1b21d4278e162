package app.download;

import androidx.fragment.app.FragmentActivity;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;

import java.util.HashMap;
import java.util.List;

/**
 * Background part of NewsUtils.runListTask: stores the records of a loaded list page in the news
 * table under the list's category, keeping each item's read and like flags, so the items open
 * offline later. page is the list page the records came from (the list type stored with them).
 */
final class ListTaskRunnable implements Runnable {
    final List<HashMap<String, String>> dataList;
    final String category;
    final int page;
    final FragmentActivity activity;
    final int kind;

    ListTaskRunnable(List<HashMap<String, String>> dataList, String category, int page, FragmentActivity activity, int kind) {
        this.dataList = dataList;
        this.category = category;
        this.page = page;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dataList == null) return;
        for (HashMap<String, String> item : dataList) {
            try {
                TblNews news = DbUtility.SetNewsFromHashmap(category, item, String.valueOf(kind));
                if (news.getId() == 0) continue;
                if ("1".equals(TblNews.GetRead(String.valueOf(news.getId())))) news.setIsBeforRead(1);
                news.setBeforLike(new TblLike().Exists(news.getId()));
                news.InsertWitohutdelete(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

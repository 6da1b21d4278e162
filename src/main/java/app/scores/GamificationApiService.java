package app.scores;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/**
 * The gamification server: the signed-in user's score summary.
 */
public interface GamificationApiService {

    @GET("api/summary")
    Observable<SummaryModel> getSummary();
}

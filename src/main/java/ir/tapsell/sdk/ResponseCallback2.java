/*
 * Adapts a Retrofit callback into three outcomes: success, API error and network error. Error
 * bodies of 4xx and 5xx responses are parsed with Gson into E, the second type argument.
 */
package ir.tapsell.sdk;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback2<R, E> implements Callback<R> {

    private Type responseType;

    /**
     * Reads the type arguments of the direct superclass, so a subclass must extend this class
     * directly with concrete types, as in an anonymous class. Otherwise the cast to
     * ParameterizedType fails. Index 1 is E.
     */
    protected ResponseCallback2() {
        Type superClass = getClass().getGenericSuperclass();
        ParameterizedType parameterized = (ParameterizedType) superClass;
        responseType = parameterized.getActualTypeArguments()[1];
    }

    public abstract void onApiError(Call<R> call, E error);

    public abstract void onNetworkError(Call<R> call, Throwable error);

    public abstract void onSuccess(Call<R> call, R response);

    @Override
    public final void onFailure(Call<R> call, Throwable t) {
        onNetworkError(call, t);
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        try {
            // A response that is not successful and has a code below 400 triggers no callback at
            // all.
            if (response.isSuccessful()) {

                onSuccess(call, response.body());

            } else if (response.code() >= 400) {

                E error = new Gson().fromJson(response.errorBody().string(), responseType);
                onApiError(call, error);

            }
        } catch (Throwable t) {
            t.printStackTrace();
            onNetworkError(call, t);
        }

    }

}

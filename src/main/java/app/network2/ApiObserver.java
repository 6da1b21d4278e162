package app.network2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.talnenix.latestnews.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer for one API call, usable with an Observable or a Single. The steps run in this order:
 * init() when the call starts, then onResult(value) or onFailure(error), then onRequestEnd()
 * when the call has ended either way (that is where screens hide their progress). With a context
 * and showError, a failure also shows the generic error toast.
 */
public abstract class ApiObserver<T> implements Observer<T>, SingleObserver<T> {
    protected final Context context;
    private final boolean showError;
    private boolean started;
    private boolean finished;
    private boolean inNext;

    public ApiObserver() {
        this(null, false);
    }

    public ApiObserver(Context context) {
        this(context, true);
    }

    public ApiObserver(Context context, boolean showError) {
        this.context = context;
        this.showError = showError;
    }

    /**
     * Runs when the call starts.
     */
    protected abstract void init();

    /**
     * Runs once the call has ended, after the result or the failure.
     */
    protected abstract void onRequestEnd();

    protected abstract void onFailure(Throwable e);

    /**
     * Receives the answer. Screens override this (or onSuccess / onNext).
     */
    protected void onResult(T result) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        start();
    }

    private void start() {
        if (!started) {
            started = true;
            init();
        }
    }

    /**
     * An Observable's value goes the same way as a Single's; onComplete ends the call.
     */
    @Override
    public void onNext(T t) {
        inNext = true;
        try {
            onSuccess(t);
        } finally {
            inNext = false;
        }
    }

    @Override
    public void onSuccess(T t) {
        start();
        onResult(t);
        if (!inNext) {
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        start();
        try {
            onFailure(e);
            if (showError && context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                Toast.makeText(context, context.getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
            }
        } finally {
            finish();
        }
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (!finished) {
            finished = true;
            onRequestEnd();
        }
    }
}

package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationListener<TResult> implements OnCompleteListener<TResult> {
  final CancellableContinuation<Object> completionSource;

  public ContinuationListener(CancellableContinuation<Object> continuation) {
    this.completionSource = continuation;
  }

  /**
   * An exception, when present, takes precedence over the cancel check. Otherwise isCanceled()
   * decides between resuming with the result and cancelling the continuation.
   */
  @Override
  public void onComplete(Task<TResult> task) {
    Exception exception = task.getException();
    Object result;
    if (exception != null) {
      result = ResultKt.createFailure(exception);
    } else if (!task.isCanceled()) {
      result = task.getResult();
    } else {
      completionSource.cancel(null);
      return;
    }

    completionSource.resumeWith(result);
  }
}

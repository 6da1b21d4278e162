package app.tasks;

import l7.d_2;
import l7.i_2;

import pf.h_2;

final class ContinuationListener<TResult> implements d_2 {
  final h_2<Object> completionSource;

  ContinuationListener(pf.i_2 continuation) {
    this.completionSource = continuation;
  }

  /**
   * An exception, when present, takes precedence over the p() check. Otherwise p() decides between
   * resuming with n() and calling t(null).
   */
  @Override
  public void a(i_2 task) {
    Exception exception = task.m();
    Object result;
    if (exception != null) {
      result = r6.a_2.s(exception);
    } else if (!task.p()) {
      result = task.n();
    } else {
      completionSource.t(null);
      return;
    }

    completionSource.resumeWith(result);
  }
}

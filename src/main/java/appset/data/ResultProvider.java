package appset.data;

import com.google.android.gms.tasks.Task;

/**
 * Implementations hand out the app set ID info through a task rather than returning it directly.
 */
public interface ResultProvider {

    /**
     * @return A task which will eventually complete with an {@link AppSetIdInfo}.
     */
    Task<AppSetIdInfo> getTask();
}

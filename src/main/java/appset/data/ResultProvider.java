package appset.data;

import l7.i_2;

/**
 * Implementations hand out the app set ID info through a task rather than returning it directly.
 */
public interface ResultProvider {

    /**
     * @return A task which will eventually complete with an {@link AppSetIdInfo}.
     */
    i_2<AppSetIdInfo> getTask();
}

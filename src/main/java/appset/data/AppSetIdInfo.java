package appset.data;

/**
 * Data model with the app set ID and its scope.
 */
public final class AppSetIdInfo {

    /**
     * Both fields are set once in the constructor and never change. Neither value is checked, so
     * appSetId may be null and scope may be any int.
     */
    private final int scope;
    private final String appSetId;

    /**
     * @param appSetId  The app set ID.
     * @param scope     The scope for the app set ID.
     */
    public AppSetIdInfo(String appSetId, int scope) {
        this.scope = scope;
        this.appSetId = appSetId;
    }

    /**
     * Returns the app set ID scope.
     */
    public final int getScope() {
        return scope;
    }

    /**
     * Returns the app set ID.
     */
    public final String getAppSetId() {
        return appSetId;
    }
}

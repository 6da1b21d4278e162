/*
 * Unchecked exception that names a Feature which is not available.
 */
package app.api;

import com.google.android.gms.common.Feature;

public final class UnsupportedFeatureException extends UnsupportedOperationException {
    
    private final Feature feature;
    
    public UnsupportedFeatureException(Feature feature) {
        this.feature = feature;
    }
    
    @Override
    public final String getMessage() {
        // Built on each call by string concatenation, so a null feature gives "Missing null".
        return "Missing " + feature;
    }

}

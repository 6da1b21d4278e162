/*
 * Callback interface that reports a new width and height pair.
 */
package ir.tapsell.sdk;

public interface DimensionChangeListener {
    void onDimensionChanged(int width, int height);
}

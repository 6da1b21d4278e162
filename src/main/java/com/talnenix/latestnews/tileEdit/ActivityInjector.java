package com.talnenix.latestnews.tileEdit;

/**
 * Cast from InjectableActivity.generatedComponent(); its only method injects a TileEditeActivity.
 */
public interface ActivityInjector {
    void injectTileEditeActivity(TileEditeActivity tileEditeActivity);
}

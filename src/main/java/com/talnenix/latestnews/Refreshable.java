/*
 * Declares a single refresh() callback, which BaseReceiver takes on.
 */
package com.talnenix.latestnews;

public interface Refreshable {

    void refresh();

}

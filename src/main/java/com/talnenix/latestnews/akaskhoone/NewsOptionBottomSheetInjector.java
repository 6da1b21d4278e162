/*
 * Type NewsOptionBottomSheetBase casts its component to before injecting the bottom sheet.
 */
package com.talnenix.latestnews.akaskhoone;

public interface NewsOptionBottomSheetInjector {

    void inject(NewsOptionBottomSheetFragment fragment);
}

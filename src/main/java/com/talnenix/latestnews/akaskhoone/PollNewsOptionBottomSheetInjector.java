/*
 * Type PollNewsOptionBottomSheetBase casts its component to before injecting the sheet.
 */
package com.talnenix.latestnews.akaskhoone;

public interface PollNewsOptionBottomSheetInjector {

    void inject(PollNewsOptionBottomSheetFragment fragment);
}

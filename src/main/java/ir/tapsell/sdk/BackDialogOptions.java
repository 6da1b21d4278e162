/*
 * Holds the texts, colours, background resources and toast message for the dialog shown on back
 * press, and moves them to and from an Android Bundle. saveToBundle writes only the fields that
 * are set, and restoreFromBundle reads the same keys back. On restore, missing title, message and
 * button texts get built-in Persian defaults, and missing or zero integers become null. A save and
 * restore round trip therefore keeps every set value except an integer equal to 0.
 */
package ir.tapsell.sdk;

import android.os.Bundle;

public class BackDialogOptions extends BaseDialogOptions {
    /**
     * Resource ids and colours are Integer rather than int so that null can mean "not set";
     * restoreFromBundle maps 0 to null.
     */
    private Integer backgroundResId;
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    private Integer positiveBackgroundResId;
    private Integer negativeBackgroundResId;
    private Integer positiveTextColor;
    private Integer negativeTextColor;
    private Integer messageTextColor;
    private Integer titleTextColor;
    /**
     * Unlike the four dialog texts, this has no default and stays null when the bundle lacks its
     * key.
     */
    private String toastMessage;

    public Integer getBackgroundResId() {
        return backgroundResId;
    }

    public String getMessageText() {
        return messageText;
    }

    public Integer getMessageTextColor() {
        return messageTextColor;
    }

    public Integer getNegativeBackgroundResId() {
        return negativeBackgroundResId;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public Integer getPositiveBackgroundResId() {
        return positiveBackgroundResId;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitleText() {
        return titleText;
    }

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    /**
     * Precondition: bundle is non-null. Each key must match the one used in saveToBundle; a key
     * renamed on only one side silently falls back to the default or to null.
     */
    public void restoreFromBundle(Bundle bundle) {
        titleText = bundle.getString("BACK_DIAlOG_TITLE");
        // getString returns null for a missing key, so this and the next three texts fall back to
        // the built-in Persian defaults.
        if (titleText == null) {
            titleText = "از بستن ویدیو اطمینان دارید؟";
        }
        messageText = bundle.getString("BACK_DIAlOG_MESSAGE");
        if (messageText == null) {
            messageText = "برای دریافت جایزه، ویدیو باید تا انتها دیده شود.";
        }
        positiveText = bundle.getString("BACK_DIAlOG_BTN_POSITIVE_TEXT");
        if (positiveText == null) {
            positiveText = "خروج";
        }

        negativeText = bundle.getString("BACK_DIAlOG_BTN_NEGATIVE_TEXT");
        if (negativeText == null) {
            negativeText = "ادامه تماشای ویدیو";
        }
        // getInt returns 0 for a missing key, so 0 is read as "not set": a saved colour of 0 comes
        // back as null, not 0.
        positiveBackgroundResId = bundle.getInt("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID");
        if (positiveBackgroundResId == 0) {
            positiveBackgroundResId = null;
        }
        negativeBackgroundResId = bundle.getInt("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID");
        if (negativeBackgroundResId == 0) {
            negativeBackgroundResId = null;
        }
        positiveTextColor = bundle.getInt("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR");
        if (positiveTextColor == 0) {
            positiveTextColor = null;
        }
        negativeTextColor = bundle.getInt("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR");
        if (negativeTextColor == 0) {
            negativeTextColor = null;
        }
        toastMessage = bundle.getString("BACK_DISABLED_TOAST_MESSAGE");
        backgroundResId = bundle.getInt("BACK_DIAlOG_BACKGROUND_RES_ID");
        if (backgroundResId == 0) {
            backgroundResId = null;
        }
        messageTextColor = bundle.getInt("BACK_DIAlOG_MESSAGE_TEXT_COLOR");
        if (messageTextColor == 0) {
            messageTextColor = null;
        }
        titleTextColor = bundle.getInt("BACK_DIAlOG_TITLE_TEXT_COLOR");
        if (titleTextColor == 0) {
            titleTextColor = null;
        }
    }

    /**
     * Writes into the caller's bundle and returns that same bundle. Null fields are left out, so
     * restoreFromBundle sees their keys as missing. For example, a null title is not stored and
     * comes back as the default title.
     */
    public Bundle saveToBundle(Bundle bundle) {
        if (titleText != null) {
            bundle.putString("BACK_DIAlOG_TITLE", titleText);
        }
        if (messageText != null) {
            bundle.putString("BACK_DIAlOG_MESSAGE", messageText);
        }
        if (positiveText != null) {
            bundle.putString("BACK_DIAlOG_BTN_POSITIVE_TEXT", positiveText);
        }
        if (negativeText != null) {
            bundle.putString("BACK_DIAlOG_BTN_NEGATIVE_TEXT", negativeText);
        }
        if (positiveBackgroundResId != null) {
            bundle.putInt("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", positiveBackgroundResId);
        }
        if (negativeBackgroundResId != null) {
            bundle.putInt("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", negativeBackgroundResId);
        }
        if (positiveTextColor != null) {
            bundle.putInt("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", positiveTextColor);
        }
        if (negativeTextColor != null) {
            bundle.putInt("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", negativeTextColor);
        }
        if (toastMessage != null) {
            bundle.putString("BACK_DISABLED_TOAST_MESSAGE", toastMessage);
        }
        if (backgroundResId != null) {
            bundle.putInt("BACK_DIAlOG_BACKGROUND_RES_ID", backgroundResId);
        }
        if (messageTextColor != null) {
            bundle.putInt("BACK_DIAlOG_MESSAGE_TEXT_COLOR", messageTextColor);
        }
        if (titleTextColor != null) {
            bundle.putInt("BACK_DIAlOG_TITLE_TEXT_COLOR", titleTextColor);
        }
        return bundle;
    }
}

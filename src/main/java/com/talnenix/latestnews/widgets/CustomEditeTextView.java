/*
 * Gives an editable text field a font chosen by a layout attribute, and reports Back key releases
 * to a registered callback. The constructor reads the first value of the CustomTextView styleable
 * set, maps it to a font-name string resource and loads that file from the assets "fonts" folder.
 * onKeyPreIme sees the key before the input method does, calls the callback set through
 * setBackListener, and lets the event continue.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.CompletionCallback;

public class CustomEditeTextView extends AppCompatEditText {

    /**
     * File name of the loaded font inside the assets "fonts" folder, resolved from the chosen
     * string resource.
     */
    String fontName;

    public CustomEditeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        //typeface type
        int typefaceValue = a.getInteger(0, 0);

        int typeFont;
        // Values 0 and 1 and any value outside 0 to 3 all give IRANSansMobile; 2 gives the light
        // variant and 3 gives BYekan.
        switch (typefaceValue) {
            case 0:
                typeFont = R.string.IRANSansMobile;
                break;
            case 1:
                typeFont = R.string.IRANSansMobile;

                break;
            case 2:
                typeFont = R.string.IRANSansMobile_Light;

                break;
            case 3:
                typeFont = R.string.BYekan;
                break;

            default:
                typeFont = R.string.IRANSansMobile;

                break;
        }

        fontName = this.getResources().getString(typeFont);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        this.setTypeface(myTypeface);
        // The styled attributes are released only after the last read from them.
        a.recycle();
    }

    CompletionCallback backListener;


    public final void setBackListener(CompletionCallback backListener) {
        this.backListener = backListener;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checking ACTION_UP means a single press calls the callback once, not once for the
            // down event and again for the up event.
            if (event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
                backListener.onComplete();
            }
        }
        // Returning false leaves the Back key unconsumed, so the input method and the view still
        // handle it as usual.
        return false;
    }
}

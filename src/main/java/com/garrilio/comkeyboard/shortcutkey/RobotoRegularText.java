/*
 * A TextView that, in each constructor, loads the Roboto-Regular font from assets and sets it with
 * the normal style.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class RobotoRegularText extends TextView {

    public RobotoRegularText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RobotoRegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoRegularText(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Called from every constructor, so the font loads again for each new instance. Nothing is
        // cached here.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
        setTypeface(tf ,Typeface.NORMAL);

    }

}

/*
 * A TextView that, in every constructor, loads the Roboto-Medium font from assets and applies a
 * bold style to it.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class RobotoBoldText extends TextView {

    public RobotoBoldText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RobotoBoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoBoldText(Context context) {
        super(context);
        init();
    }

    public void init() {
        // The asset font is loaded anew for each view instance. No typeface is cached here.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Medium.ttf");
        // Bold is applied over the medium face.
        setTypeface(tf ,Typeface.BOLD);

    }

}

/*
 * A frame holding one centred message; the static Helper sets the connectivity error text and
 * shows the frame, or hides the frame.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentazo.auctions.R;

/**
 * Stands in for a screen's content when there is none to show, with one message.
 */
public class EmptyViewLayout extends FrameLayout {

    private final TextView mMessage;

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        // The message fills the frame and is centred by gravity, so the text sits in the middle
        // whatever the frame's size.
        addView(mMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Helper {

        public static void displayConnectivityError(EmptyViewLayout layout) {
            layout.mMessage.setText(R.string.connectivity_error);
            layout.setVisibility(View.VISIBLE);
        }

        public static void hide(EmptyViewLayout layout) {
            // GONE rather than INVISIBLE, so the layout takes no space; the message text is left
            // as it was.
            layout.setVisibility(View.GONE);
        }
    }
}

// Plain stand-in for AVLoadingIndicatorView (com.wang.avi), used because that library can't be had here.
// Draws no animation; show() and hide() only change visibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    /**
     * Unlike the real view, there is no Context-only constructor.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

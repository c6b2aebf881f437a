package com.media.tamilnews.tamilnews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Utill {
    /**
     * Layout params of the type the view's parent expects, with the given size.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height) {
        if (view.getParent() instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        if (view.getParent() instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        }
        if (view.getParent() instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }
}

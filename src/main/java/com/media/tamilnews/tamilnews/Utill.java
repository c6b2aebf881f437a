/*
 * Two layout helpers: one builds layout params that match a view's current parent, the other runs
 * an adapter's filter on each change to a search field.
 */
package com.media.tamilnews.tamilnews;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Utill {
    /**
     * Layout params of the type the view's parent expects, with the given size.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height) {
        // The checks run in this order. A parent that subclasses one of these types gets that
        // type's params, and a view with no parent or another kind of parent gets plain ViewGroup
        // params.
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

    /**
     * Filters the adapter by what is typed into the search field.
     */
    public static void filterAsTyped(EditText search, Filterable adapter) {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including deletions; clearing the field passes empty text,
                // which the adapter's filter receives as is.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

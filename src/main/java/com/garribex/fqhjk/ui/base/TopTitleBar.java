/*
 * Title bar built in code from two TextViews placed in a row. The title text is read from the XML
 * tag's android:text attribute.
 */
package com.garribex.fqhjk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back arrow that finishes the screen, and the title (android:text or setTitle).
 */
public class TopTitleBar extends LinearLayout {
    private final TextView title;

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("〈");
        back.setTextSize(20);
        back.setPadding(30, 20, 30, 20);
        // This cast only works when the view's context is the Activity itself.
        back.setOnClickListener(view -> ((Activity) context).finish());
        title = new TextView(context);
        title.setTextSize(18);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(array.getText(0));
        // recycle returns the TypedArray to a shared pool, so it must not be read after this line.
        array.recycle();
        addView(back);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}

/*
 * Two-button confirm dialog. The caller sets a title and a listener and then shows it, and each
 * button dismisses the dialog before reporting to the listener.
 */
package com.garribex.fqhjk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.SelectDialogListener;

/**
 * Asks a yes/no question: the left button confirms, the right one cancels; both close it.
 */
public class SelectDialog extends Dialog {
    /**
     * Must be set before either button is tapped, because the click handlers call it directly.
     */
    private SelectDialogListener listener;

    public SelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_select);
        findViewById(R.id.tv_select_left).setOnClickListener(view -> {
            dismiss();
            listener.leftClick();
        });
        findViewById(R.id.tv_select_right).setOnClickListener(view -> {
            dismiss();
            listener.rightClick();
        });
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and writes the layout's own title view. It
     * returns this so calls can be chained.
     */
    public SelectDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_select_title)).setText(title);
        return this;
    }

    public SelectDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }
}

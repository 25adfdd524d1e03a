/*
 * Plain dialog that shows the loan notice layout. Its close view only dismisses it and gives the
 * caller no callback.
 */
package com.garribex.fqhjk.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garribex.fqhjk.R;

/**
 * The loan notice, with a button that closes it.
 */
public class JieKuanXuZhiDialog extends Dialog {
    public JieKuanXuZhiDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_jiekuan);
        findViewById(R.id.tv_jiekuan_close).setOnClickListener(view -> dismiss());
    }
}

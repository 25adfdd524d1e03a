/*
 * Callbacks for SelectDialog's two buttons, which run after the dialog closes.
 */
package com.garribex.fqhjk.Utils;

public interface SelectDialogListener {
    void leftClick();

    void rightClick();
}

package com.yy.mobile.ui.utils.dialog;

/** Stand-in for the host's OK/cancel dialog callback. */
public interface OkCancelDialogListener {
    void onCancel();

    void onOk();
}

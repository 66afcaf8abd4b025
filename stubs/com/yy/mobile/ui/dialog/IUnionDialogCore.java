package com.yy.mobile.ui.dialog;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

/**
 * Stand-in for the host core that shows the common dialogs; looked up through getCore. The plain
 * implementation is {@link UnionDialogCoreImpl}.
 */
public interface IUnionDialogCore {
    void showOkDialog(FragmentManager fm, String title, String message, String okText, boolean cancelable);

    void showOkCancelDialog(FragmentManager fm, String title, String message, String okText, String cancelText,
                            boolean cancelable, boolean canceledOnTouchOutside, OkCancelDialogListener listener);
}

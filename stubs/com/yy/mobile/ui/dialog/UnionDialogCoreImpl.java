package com.yy.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

/**
 * Plain stand-in for the host's dialog core: shows real android AlertDialogs (inside a DialogFragment
 * added to the given FragmentManager) with the given texts; OK calls onOk, the cancel button, back
 * or a touch outside calls onCancel. Register it as the IUnionDialogCore.
 */
public class UnionDialogCoreImpl implements IUnionDialogCore {
    static final String TAG = "UnionDialogCoreImpl";

    @Override
    public void showOkDialog(FragmentManager fm, String title, String message, String okText, boolean cancelable) {
        show(fm, title, message, okText, null, cancelable, cancelable, null);
    }

    @Override
    public void showOkCancelDialog(FragmentManager fm, String title, String message, String okText, String cancelText,
                                   boolean cancelable, boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        show(fm, title, message, okText, cancelText, cancelable, canceledOnTouchOutside, listener);
    }

    private void show(FragmentManager fm, String title, String message, String okText, String cancelText,
                      boolean cancelable, boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("ok", okText);
        args.putString("cancel", cancelText);
        args.putBoolean("outside", canceledOnTouchOutside);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.listener = listener;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** The dialog's fragment; a listener is not kept across a re-creation of the activity. */
    public static class AlertDialogFragment extends DialogFragment {
        OkCancelDialogListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (!TextUtils.isEmpty(args.getString("title"))) {
                builder.setTitle(args.getString("title"));
            }
            builder.setMessage(args.getString("message"));
            builder.setPositiveButton(args.getString("ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onOk();
                    }
                }
            });
            if (args.getString("cancel") != null) {
                builder.setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(isCancelable() && args.getBoolean("outside"));
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}

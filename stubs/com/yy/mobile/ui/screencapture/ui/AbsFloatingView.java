package com.yy.mobile.ui.screencapture.ui;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Stand-in for the host's floating window base: attach inflates the view once and adds it to the
 * WindowManager with configParams(); detach removes it; a drag trigger view moves the window.
 * A refused window (e.g. no overlay permission) is logged and leaves it detached.
 */
public abstract class AbsFloatingView {
    private static final String TAG = "AbsFloatingView";
    protected final Context mContext;
    private final WindowManager mWindowManager;
    private View mView;
    private WindowManager.LayoutParams mParams;
    private boolean mAttached;

    public AbsFloatingView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract View inflate(Context context);

    public abstract WindowManager.LayoutParams configParams();

    public void attach() {
        if (mAttached) {
            return;
        }
        if (mView == null) {
            mView = inflate(mContext);
        }
        mParams = configParams();
        try {
            mWindowManager.addView(mView, mParams);
            mAttached = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "attach failed", e);
        }
    }

    public void detach() {
        if (!mAttached) {
            return;
        }
        mAttached = false;
        try {
            mWindowManager.removeView(mView);
        } catch (RuntimeException e) {
            Log.e(TAG, "detach failed", e);
        }
    }

    /** Dragging this view moves the window; a touch that does not move stays a click. */
    protected void setDragTriggerView(View trigger) {
        final int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        trigger.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mAttached || mParams == null) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = mParams.x;
                        startY = mParams.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            return false;
                        }
                        dragging = true;
                        mParams.x = startX + (int) dx;
                        mParams.y = startY + (int) dy;
                        mWindowManager.updateViewLayout(mView, mParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            v.setPressed(false);
                            dragging = false;
                            return true;
                        }
                        return false;
                    default:
                        return dragging;
                }
            }
        });
    }
}

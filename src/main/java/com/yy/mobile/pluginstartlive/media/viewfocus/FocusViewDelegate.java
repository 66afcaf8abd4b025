/*
 * Shows an animated focus marker where the user taps the camera preview, and passes touch events
 * on to that preview. The constructor adds a hidden ImageView to the root view. init puts a
 * CameraTouchListener on the root, built with this delegate as its CameraClickView. Through the
 * two callbacks, the delegate either hands the event to the camera preview or places the marker
 * and plays its animation. unInit detaches the listener and drops every view reference, so later
 * calls to showFocus log an error and return, and onTouch does nothing.
 */
package com.yy.mobile.pluginstartlive.media.viewfocus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.mobile.pluginstartlive.AnchorLiveViewModule;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout;
import com.yy.mobile.pluginstartlive.util.UtilsKt;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.log.MLog;

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil;

public class FocusViewDelegate implements CameraClickView {
    private static final String TAG = "FocusViewDelegate";

    private ViewGroup mRootView;
    private View mFocusView;
    private AnimatorSet mAnimatorSet;
    private int mFocusViewWidth;

    private VideoPreviewLayout mVideoPreviewLayout;

    private AnchorLiveViewModule anchorLiveViewModule;

    public FocusViewDelegate(Activity context, ViewGroup rootView, VideoPreviewLayout videoPreviewLayout) {
        anchorLiveViewModule = UtilsKt.getViewModule(context, AnchorLiveViewModule.class);
        ImageView focusView = new ImageView(context);
        Drawable resourceDrawable = context.getResources().getDrawable(R.drawable.lr_video_click_focus);
        // Half of this width centres the marker on the tap. If the drawable is null, 70dp
        // converted to pixels is used instead.
        mFocusViewWidth = (resourceDrawable != null ? resourceDrawable.getIntrinsicWidth() : DimensUtils.dip2pixel(context, 70f));
        focusView.setImageDrawable(resourceDrawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        focusView.setLayoutParams(layoutParams);
        rootView.addView(focusView);
        // The marker stays hidden until an animation start makes it visible.
        focusView.setVisibility(View.GONE);

        mRootView = rootView;
        this.mFocusView = focusView;
        mVideoPreviewLayout = videoPreviewLayout;
    }

    /**
     * Call this after construction. Making the root clickable lets it keep getting the touch
     * events that the listener reads.
     */
    public void init() {
        mRootView.setOnTouchListener(new CameraTouchListener(this));
        mRootView.setClickable(true);
    }

    public void unInit() {
        mRootView.setOnTouchListener(null);
        mRootView.setClickable(false);
        // The set is cancelled and its listeners are removed only when it is running. It is then
        // dropped either way.
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isStarted()) {
                mAnimatorSet.cancel();
                mAnimatorSet.removeAllListeners();
            }
        }
        mAnimatorSet = null;
        mFocusView = null;
        mRootView = null;
        mVideoPreviewLayout = null;
    }


    @Override
    public void showVideoClickFocus(float x, float y) {
        MLog.debug(TAG, "showVideoClickFocus: x:%f, y:%f", x, y);
        showFocus(x, y);
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Events are forwarded only while the preview exists, has not been released and reports
        // its camera as open. Otherwise the touch is ignored.
        if (mVideoPreviewLayout != null
                && !mVideoPreviewLayout.isReleased()
                && mVideoPreviewLayout.getCameraPreview().isCameraOpened()) {
            MLog.info(TAG, "onTouch: executed");
            TouchEventHandlerUtil.reviseToView(mVideoPreviewLayout, event);
            mVideoPreviewLayout.getCameraPreview().onTouch(event);
        }
    }

    private void showFocus(final float x, final float y) {
        if (anchorLiveViewModule != null) {
            // This runs on every call, before the release checks, so previewClicked is set to null
            // even when no marker ends up drawn.
            anchorLiveViewModule.getPreviewClicked().setValue(null);
        }
        if (mFocusView == null) {
            MLog.error(TAG, "showFocus warn: FocusView has release!");
            return;
        }
        if (mRootView == null) {
            MLog.error(TAG, "showFocus: mRootView has release!");
            return;
        }
        MLog.info(TAG, "showFocus start execute, x:%f, y:%f", x, y);
        int[] location = new int[2];
        // The root's position in the window is needed because x is compared and offset in window
        // coordinates, while y is used as given.
        mRootView.getLocationInWindow(location);

        // A tap is dropped when its x lies left of the root's window x, or its y is past the
        // root's height. For example, with the root at window x 40 and height 900, a tap at (30,
        // 100) or (200, 950) is ignored.
        if (location[0] > x || y > mRootView.getHeight()) {
            MLog.info(TAG, "no Click on View.");
            return;
        }

        // The set is built once on first use and reused for every later tap. Scale runs from 1.1
        // to 0.9 over 300 ms, and alpha runs for 800 ms, so the set's end comes after 800 ms.
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(mFocusView, "scaleX", 1.1f, 0.9f).setDuration(300),
                    ObjectAnimator.ofFloat(mFocusView, "scaleY", 1.1f, 0.9f).setDuration(300));
            mAnimatorSet.play(ObjectAnimator.ofFloat(mFocusView, "alpha", 1f, 1f).setDuration(800));
        }

        // Hiding the marker and cancelling a running set lets a new tap restart the animation at
        // the new spot.
        if (mFocusView.isShown()) {
            mFocusView.setVisibility(View.GONE);
        }

        if (mAnimatorSet.isStarted()) {
            mAnimatorSet.cancel();
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFocusView.getLayoutParams();
        // For example, with x 500, root window x 40 and marker width 100, leftMargin is 410 and
        // rightMargin is root width minus 510. topMargin puts the marker's bottom edge at y.
        lp.leftMargin = (int) (x - location[0]) - mFocusViewWidth / 2;
        lp.rightMargin = mRootView.getWidth() - ((int) (x - location[0]) + mFocusViewWidth / 2);
        lp.topMargin = (int) y - mFocusView.getHeight();
        mFocusView.setLayoutParams(lp);
        // Old listeners are cleared first so each run fires exactly one start/end pair.
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view may have been dropped by unInit before the animation ends.
                if (mFocusView != null) {
                    if (mFocusView.isShown()) {
                        mFocusView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (mFocusView != null) {
                    mFocusView.setVisibility(View.VISIBLE);
                }
            }
        });
        mAnimatorSet.start();
    }

    public void hideFocus() {
        // Cancelling a started AnimatorSet also calls onAnimationEnd, so the listener hides the
        // marker.
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isStarted()) {
                mAnimatorSet.cancel();
            }
        }
    }
}

/*
 * Hosts the start-live screen. onCreate inflates the layout, builds a video preview controller and
 * a focus-view delegate over the preview and template views, and subscribes to the shared view
 * model's behave, background and scene LiveData. The lifecycle callbacks forward to the preview
 * controller. When the scene becomes LiveEnd, preview and focus handling are torn down early.
 * onDestroy later calls the preview controller's onDestroy a second time, but it skips the focus
 * delegate because it was already nulled.
 */
package com.yy.mobile.pluginstartlive

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.pluginstartlive.component.test.TestLiveParamShowManager
import com.yy.mobile.pluginstartlive.media.viewfocus.FocusViewDelegate
import com.yy.mobile.pluginstartlive.preview.VideoPreviewController
import com.yy.mobile.pluginstartlive.template.AnchorTemplatePresenter
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.ui.BackHandlerHelper
import com.yy.mobile.ui.DialogBaseActivity
import com.yy.mobile.util.log.MLog

/**
 * 开播页面Activity
 *
 */
@DelegateBind(presenter = AnchorTemplatePresenter::class)
open class AnchorLiveActivity : DialogBaseActivity<AnchorTemplatePresenter, AnchorLiveActivity>() {
    /**
     * Both are nullable because they are built in onCreate, and focusViewDelegate is also set back
     * to null when the scene reaches LiveEnd.
     */
    private var previewController: VideoPreviewController? = null
    private var focusViewDelegate: FocusViewDelegate? = null

    protected open fun handleStatusBar(): Boolean {
        return true
    }

    /**
     * ViewModelProviders.of(this) returns the same AnchorLiveViewModule instance for this activity
     * on every call, so all three observers read one shared state.
     */
    private fun getViewModule(): AnchorLiveViewModule {
        return ViewModelProviders.of(this).get(AnchorLiveViewModule::class.java)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_live)
        // The controller and the delegate both wrap the same videoPreviewLayout view, so they can
        // only be built after setContentView.
        previewController = VideoPreviewController(findViewById(R.id.videoPreviewLayout), this)
        focusViewDelegate = FocusViewDelegate(this, findViewById(R.id.mobile_live_template), findViewById(R.id.videoPreviewLayout))
        focusViewDelegate?.init()
        // Immersive status bar setup runs only for the MEIPAI flavor.
        if (Spdt.currentFlavor() is MEIPAI) {
            ImmersionBar.with(this).init()
        }

        // Each observer uses this activity as lifecycle owner, so it gets values only while the
        // activity is at least started and is removed on destroy.
        listenerBehaveChange()
        listenerBackgroundChange()
        listenerSceneChange()
        showLiveParamPanel()
    }


    /**
     * The preview controller is stopped before the framework's onStop, while pause and resume are
     * forwarded after super.
     */
    override fun onStop() {
        previewController?.onStop()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        previewController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        previewController?.onResume()
    }

    /**
     * Releases the preview, the focus delegate and the test parameter panel before
     * super.onDestroy. Hiding the panel pairs with showing it in onCreate.
     */
    override fun onDestroy() {
        previewController?.onDestroy()
        focusViewDelegate?.unInit()
        hideLiveParamPanel()
        super.onDestroy()
    }

    /**
     * Passes the result by hand to every attached fragment and then to the presenter, if one is
     * bound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If BackHandlerHelper reports that the press was handled, the default back behaviour is
     * skipped.
     */
    override fun onBackPressed() {
        MLog.info(TAG, "-- onBackPressed")
        //模板处理返回键
        if (BackHandlerHelper.handleBackPress(this)) {
            return
        }
        super.onBackPressed()
    }


    private fun onHandleBackPressed(): Boolean {
        return false
    }

    private fun listenerSceneChange() {
        getViewModule().scene.observe(this, Observer {
            // On LiveEnd the focus delegate is released and dropped, so onDestroy does not release
            // it again. The preview controller stays referenced and receives onDestroy a second
            // time from onDestroy.
            if (it == Scene.LiveEnd) {
                focusViewDelegate?.unInit()
                focusViewDelegate = null
                previewController?.onDestroy()
            }
        })
    }

    private fun listenerBehaveChange() {
        getViewModule().curBehave.observe(this, Observer {
            // Null values are ignored. Only NORMAL and LIANMAI switch the preview layout, and any
            // other value leaves it as it is.
            it?.let {
                when (it) {
                    SceneBehave.NORMAL -> {
                        previewController?.changePreviewToNormalState()
                    }
                    SceneBehave.LIANMAI -> {
                        previewController?.changePreviewToPKState()
                    }
                }
            }
        })
    }

    private fun listenerBackgroundChange() {
        getViewModule().backgroundView.observe(this, Observer {
            when (it) {
                // A null background clears the container; any other view is added to fill it, and
                // existing children are not removed first. A view kept from before a recreate
                // leaves its old container first.
                null -> findViewById<FrameLayout>(R.id.fl_live_backgroud).removeAllViews()
                else -> {
                    (it.parent as? ViewGroup)?.removeView(it)
                    val layoutParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    findViewById<FrameLayout>(R.id.fl_live_backgroud).addView(it, layoutParam)
                }
            }
        })
    }

    /**
     * Shown in onCreate and hidden in onDestroy, so the panel lasts as long as the activity.
     */
    private fun showLiveParamPanel() {
        TestLiveParamShowManager.showLiveParamPanel()
    }

    private fun hideLiveParamPanel() {
        TestLiveParamShowManager.hideLiveParamPanel()
    }

    companion object {
        /**
         * Log tag used by onBackPressed.
         */
        const val TAG = "AnchorLiveActivity"
    }
}

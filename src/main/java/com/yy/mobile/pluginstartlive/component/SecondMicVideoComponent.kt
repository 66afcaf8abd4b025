/*
 * Shows the second-mic (lianmai) video for the anchor. Once the view exists, the route arguments
 * are injected, an AudienceVideoView is wrapped in a LianMaiVideoViewForAnchor on the root view,
 * and a second-video user info controller is built. The wrapper follows the scene behaviour from
 * AnchorLiveViewModule: in lianmai mode the video is resized and pinned to the top right, and in
 * normal mode it switches back. Injection must run before initSecondVideoController, because that
 * method reads the injected schema. The wrapper resumes on resume and pauses on stop, and both the
 * wrapper and the controller are released on destroy.
 */
package com.yy.mobile.pluginstartlive.component

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.SceneBehave
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.ui.LianMaiVideoViewForAnchor
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.ScreenSizeUtils
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController
import com.yy.mobile.ui.programinfo.SecondVideoUserInfoController
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.util.log.MLog

class SecondMicVideoComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Stays null when there is no activity or root view at onViewCreated, so every use goes
     * through safe calls.
     */
    internal var mLianMaiVideoViewForAnchor: LianMaiVideoViewForAnchor? = null
    private var mSecondUserInfoController: ISecondVideoUserInfoController? = null
    /**
     * Default route, kept when the fragment arguments carry no "channel_second_video_controller"
     * string.
     */
    @Autowired(name = "channel_second_video_controller")
    var secondVideoControllerSchema: String = "/SecondVideo/UserInfo/Default"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_live_second_mic_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the fragment arguments to be set, because the injector dereferences them with !!.
        `SecondMicVideoComponent$$ARouter$$Autowired`().inject(this)
        initView(view)
        initSecondVideoController()
    }

    private fun initView(contentView: View?) {
        activity?.let { act ->
            val videoView = AudienceVideoView(act)

            // The root must be a ViewGroup, or the cast throws.
            contentView?.let { root ->
                mLianMaiVideoViewForAnchor = LianMaiVideoViewForAnchor(videoView, root as ViewGroup)
                mLianMaiVideoViewForAnchor?.setNeedMixture(false)
                mLianMaiVideoViewForAnchor?.setZOrderMediaOverlay(true)
                mLianMaiVideoViewForAnchor?.setZOrderTop(true)
            }

            // If the module or its curBehave is missing, no observer is added and the wrapper
            // stays in its initial mode.
            AnchorLiveViewModule.get(act)?.curBehave?.run {
                // Observes with the fragment view as owner, so the observer goes with the view it
                // acts on.
                observe(viewLifecycleOwner, object : Observer<SceneBehave> {
                    override fun onChanged(curBehave: SceneBehave?) {
                        if (curBehave === SceneBehave.LIANMAI) {
                            mLianMaiVideoViewForAnchor?.toLianMaiMode()
                            changeVideoviewToLianmaiState(videoView)
                        } else if (curBehave === SceneBehave.NORMAL) {
                            mLianMaiVideoViewForAnchor?.toUnLianMaiMode()
                        }
                    }
                })
            }
        }
    }

    internal fun changeVideoviewToLianmaiState(videoView: AudienceVideoView) {
        activity?.let {
            val hasNavigationBar = NavigationBarUtils.checkDeviceHasNavigationBar(context)
            val displayMetrics = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(displayMetrics)
            var w = displayMetrics.widthPixels
            MLog.info(
                TAG,
                "changeTransChannelLianMaiLayout : getDefaultDisplay hasVirtualKey=" + hasNavigationBar + ", width=" + w
            )
            // With a navigation bar, the window height including bars becomes the base instead of
            // the display width.
            if (hasNavigationBar) {
                w = ScreenSizeUtils.getWindowHeightIncludeBars(it)
            }
            val core = getCore(ILianmaiCore::class.java)
            // Example: base 1080 with no scale from the core gives height 1080 / (4/3) = 810 and
            // width 540.
            val height = (w / (core?.getLianmaiScale(it)?.scale ?: 4f / 3f)).toInt()
            val width = w / 2

            // Existing params are reused, but they must be RelativeLayout params or the cast
            // throws; size is overwritten either way.
            val lp =
                videoView.layoutParams as RelativeLayout.LayoutParams? ?: RelativeLayout.LayoutParams(
                    width,
                    height
                )
            lp.height = height
            lp.width = width

            // The core's margin is used first, then the dimension resource, truncated to whole
            // pixels.
            lp.topMargin = core?.getLianmaiScale(it)?.marginTop ?: it.resources.getDimension(
                R.dimen.lianmai_video_margin_top
            ).toInt()
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            videoView.layoutParams = lp
        }
    }

    private fun initSecondVideoController() {
        // The route may resolve to nothing or to an unrelated object; in either case the default
        // SecondVideoUserInfoController is used.
        val routed = ARouter.getInstance().build(secondVideoControllerSchema).navigation()
        if (routed is ISecondVideoInfoFactory) {
            mSecondUserInfoController = routed.createSecondVideoController(childFragmentManager)
        } else {
            mSecondUserInfoController = SecondVideoUserInfoController(childFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        mLianMaiVideoViewForAnchor?.resume()
    }

    /**
     * Pausing on stop rather than on pause keeps the video running while the fragment is paused
     * but still visible.
     */
    override fun onStop() {
        super.onStop()
        mLianMaiVideoViewForAnchor?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLianMaiVideoViewForAnchor?.release()
        mSecondUserInfoController?.release()
    }

    companion object {
        private const val TAG = "StartLiveComponent"
    }
}

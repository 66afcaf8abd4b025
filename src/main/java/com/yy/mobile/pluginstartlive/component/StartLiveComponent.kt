/*
 * Builds the start-broadcast screen, turns a tap on it into a start-live request, and maps each
 * kind of failure to a toast, a login prompt or a dialog. onCreateView fetches two activity-scoped
 * view models, asks the preview repository for the cover, wires the publish-state observer and the
 * click handler, then logs entry. A tap drops any earlier subscription, resets the end-live reason
 * and subscribes to the view model's start-live stream on the main thread, handing this component
 * to the error consumer. dealWithStartLiveError dispatches by exception type, and auth failures
 * are split further by code. onDestroy drops the pending subscription.
 */
package com.yy.mobile.pluginstartlive.component

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.pluginstartlive.component.viewmodule.AppSafeModeError
import com.yy.mobile.pluginstartlive.component.viewmodule.LiveAgreementError
import com.yy.mobile.pluginstartlive.component.viewmodule.LoginError
import com.yy.mobile.pluginstartlive.component.viewmodule.NetworkError
import com.yy.mobile.pluginstartlive.component.viewmodule.StartLiveHiidoStatic
import com.yy.mobile.pluginstartlive.component.viewmodule.StartLiveViewModule
import com.yy.mobile.pluginstartlive.component.viewmodule.SyncDataError
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthFailCode
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl
import com.yy.mobile.pluginstartlive.viewmodel.CoverUploadFailException
import com.yy.mobile.pluginstartlive.viewmodel.PreviewException
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * @Description: 开播主组件
 */
class StartLiveComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        /**
         * Log tag used by the PreviewException branch.
         */
        private const val TAG = "StartLiveComponent"
    }

    /**
     * The whole inflated layout acts as the start button, and the publish-state observer toggles
     * whether it is clickable.
     */
    private var rootView: View? = null
    /**
     * Only dismissed in onDestroy; it stays null unless something assigns it.
     */
    private var startLiveLoadingDialog: ProgressDialog? = null
    /**
     * Scoped to the host activity through ViewModelProviders.of, so other fragments of the same
     * activity that ask for this class get the same instance.
     */
    private var viewModule: StartLiveViewModule? = null
    private var anchorLiveViewModule: AnchorLiveViewModule? = null
    /**
     * Holds at most the subscription of the current attempt, because onStartLive clears it before
     * adding a new one.
     */
    private val mStartLiveDisposable = CompositeDisposable()
    /**
     * Label whose text follows the publish state.
     */
    private var mTvStartLive: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_start_live, container, false)?.apply {
            mTvStartLive = findViewById<TextView>(R.id.tv_startlive)
        }
        // Stays null while the fragment has no activity, and then the observer and the start
        // request below do nothing.
        viewModule = activity?.let { ViewModelProviders.of(it).get(StartLiveViewModule::class.java) }
        anchorLiveViewModule = activity?.let { ViewModelProviders.of(it).get(AnchorLiveViewModule::class.java) }
        // Requests the cover as soon as the view is built, before any tap.
        activity?.let { PreviewViewModel.getWithinRepository(it)?.requestCover() }
        // Must run after viewModule is assigned, or the safe call finds null and no observer is
        // ever registered.
        observePublishState()
        // Every tap is counted before the start request is made.
        rootView?.setOnClickListener {
            StartLiveHiidoStatic.onStartLive()
            onStartLive()
        }
        StartLiveHiidoStatic.onEnterLive()
        return rootView
    }

    private fun observePublishState() {
        activity?.let { _ ->
            viewModule?.publishState?.observe(viewLifecycleOwner, Observer {
                // The label is checked before each update, and the clickable flag is only changed
                // when the label exists.
                if(mTvStartLive != null){
                    // While Pending, clicks are disabled so a second attempt cannot start during
                    // linking, and every other state re-enables them.
                    if (it == PublishState.Pending) {
                        mTvStartLive?.text = "直播链接中..."
                        rootView?.isClickable = false
                    } else {
                        mTvStartLive?.text = "开始直播"
                        rootView?.isClickable = true
                    }
                }
            })
        }
    }

    private fun onStartLive() {
        // clear disposes the previous attempt's subscription but keeps the container reusable,
        // unlike dispose, so a stale result cannot arrive after a retry.
        mStartLiveDisposable.clear()
        // Cleared before each attempt so a reason left over from an earlier session does not carry
        // into the new one.
        anchorLiveViewModule?.endLiveReason = null
        activity?.let { act ->
            viewModule?.startLive(act)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(StartLiveSuccessAction(act), StartLiveErrorConsumer(act, this))?.also {
                    // Stored so that the next tap or onDestroy can cancel it.
                    mStartLiveDisposable.add(it)
                }
        }
    }

    /**
     * when checks its branches from top to bottom, so an error that is an instance of two listed
     * types is handled by the first match.
     */
    internal fun dealWithStartLiveError(act: FragmentActivity, error: Throwable) {
        when (error) {
            is NetworkError -> {
                SingleToastUtil.showToast("网络有问题，请检查")
            }
            is LoginError -> {
                LoginUtil.showLoginDialog(act)
            }
            is AppSafeModeError -> {
                dealWithSafeModelError()
            }
            is LiveAgreementError -> {
                dealWithAgreementError()
            }
            is MPAuthError -> {
                dealWithAuthError(error)
            }
            is PreviewException -> {
                // This case is only logged, and the user sees no message.
                MLog.error(TAG, "开播失败，error is：PreviewException")
            }
            is EntError -> {
                SingleToastUtil.showToast("当前网络状态不佳，请检查后重试")
            }
            is CoverUploadFailException -> {
                SingleToastUtil.showToast("当前网络状态不佳，请检查后重试")
            }
            is LiveKitPublishImpl.PublishError -> {
                SingleToastUtil.showToast("当前网络状态不佳，请检查后重试")
            }
            is SyncDataError -> {
                SingleToastUtil.showToast("服务器开小差了，点“开始直播”重试")
            }
            else -> {
                // Any type not listed above ends up here.
                onDefaultError(error)
            }
        }
    }

    private fun onDefaultError(error: Throwable) {
        // StartLiveCheckCore gets the first chance, and a missing core maps to false through the
        // elvis operator. Example: no core registered, so handle is false and the generic dialog
        // is shown.
        val handle = ICoreManagerBase.getCore(StartLiveCheckCore::class.java)?.onStartLiveFail(error)
            ?: false
        if (!handle) {
            activity?.let {
                // With no activity or fragmentManager, the error is dropped silently.
                fragmentManager?.let { fm ->
                    getCore(IUnionDialogCore::class.java)?.showOkDialog(
                        fm, "",
                        "开播失败，${error.message}", "我知道了", true
                    )
                }
            }
        }
    }

    /**
     * Agreeing calls onStartLive again, so the whole start flow, including every check, runs from
     * the beginning.
     */
    private fun dealWithAgreementError() {
        context?.let {
            getCore(IAgreementCore::class.java)?.showLiveAgreementDialog(
                it,
                object : IAgreementResult {
                    override fun onAgree() {
                        onStartLive()
                    }

                    // Disagreeing leaves the user on this screen without retrying.
                    override fun onDisagree() {
                    }
                })
        }
    }

    /**
     * Tells the user that broadcasting is blocked in the app's youth mode.
     */
    private fun dealWithSafeModelError() {
        activity?.let {
            fragmentManager?.let { fm ->
                getCore(IUnionDialogCore::class.java)?.showOkDialog(
                    fm, "",
                    "青少年模式下不允许开播", "我知道了", true
                )
            }
        }
    }

    /**
     * Each code chooses a dialog and its buttons, and the dialog text comes from authError.msg
     * except in the fixed-text branches.
     */
    private fun dealWithAuthError(authError: MPAuthError) {
        activity?.let { act ->
            fragmentManager?.let { fm ->
                when (authError.code) {
                    // Real-name case: the confirm button goes to verification through a listener
                    // that receives the activity, this component and the error.
                    AuthFailCode.AUTH_MP_NOT_REALNAME_MSG -> {
                        getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(
                            fm,
                            "风险提示",
                            authError.msg,
                            "去认证", "取消", true, true, StartLiveAuthVerifiedListener(act, this, authError)
                        )
                    }
                    // Three codes share one dialog whose confirm button opens a help page.
                    AuthFailCode.AUTH_YY_A, AuthFailCode.AUTH_YY_B, AuthFailCode.AUTH_YY_C -> {
                        getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(
                            fm,
                            "",
                            authError.msg,
                            "点击查看", "知道了", true, true, object : OkCancelDialogListener {
                                override fun onCancel() {

                                }

                                // Confirm opens the help page through ARouter using this activity.
                                override fun onOk() {
                                    ARouter.getInstance().build(Uri.parse("https://help.example/xn/613/"))
                                        .navigation(act)
                                }
                            }
                        )
                    }
                    // Ban and region-limit codes share a dialog whose confirm button leads to
                    // customer service.
                    AuthFailCode.AUTH_MP_ACCOUNT_IS_BANNED_MSG, AuthFailCode.AUTH_MP_DEVICE_IS_BANNED_MSG, AuthFailCode.AUTH_MP_LIVE_IS_BANNED_MSG, AuthFailCode.AUTH_YY_REGION_LIMIT -> {
                        getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(
                            fm,
                            "",
                            authError.msg,
                            "联系客服", "知道了", true, true, StartLiveAuthCustomServiceListener(act, this, authError)
                        )
                    }
                    // The server's message is shown unchanged, with a single OK button.
                    AuthFailCode.AUTH_MP_ADDRESS_LIMIT_MSG -> {
                        getCore(IUnionDialogCore::class.java)?.showOkDialog(
                            fm, "",
                            authError.msg, "我知道了", true
                        )
                    }
                    AuthFailCode.AUTH_YY_EXCEPTION -> {
                        getCore(IUnionDialogCore::class.java)?.showOkDialog(
                            fm, "",
                            authError.msg, "我知道了", true
                        )
                    }
                    // Shows fixed failure text and ignores msg.
                    AuthFailCode.UNKNOWN_ERROR -> {
                        getCore(IUnionDialogCore::class.java)?.showOkDialog(
                            fm, "",
                            "开播失败", "我知道了", true
                        )
                    }
                    // Fixed text saying the broadcast was cut off abnormally or the account is
                    // already live on another device.
                    AuthFailCode.AUTH_YY_IS_IN_LIVE -> {
                        getCore(IUnionDialogCore::class.java)?.showOkDialog(
                            fm,
                            "",
                            "异常断播 或 账号已在其他端开播 ",
                            "我知道了", true
                        )
                    }
                    else -> {
                        // Unlisted codes prefix the generic failure text to the server message.
                        getCore(IUnionDialogCore::class.java)?.showOkDialog(
                            fm, "",
                            "开播失败，${authError.msg}", "我知道了", true
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Runs before super so that stream callbacks cannot reach a fragment that is being
        // destroyed.
        mStartLiveDisposable.clear()
        startLiveLoadingDialog?.dismiss()
        super.onDestroy()
    }

}

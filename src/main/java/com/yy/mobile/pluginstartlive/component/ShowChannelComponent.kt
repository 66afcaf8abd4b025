/*
 * Shows the current channel's sid and lets the user start or stop a cross connection to another
 * uid and sid. onCreateView inflates the layout, sets the sid label once and again on each change
 * through an Observer on the anchor live core's observable channel, fills both inputs from
 * preferences, and wires two buttons. The start button sets the activity's scene behave to
 * LIANMAI, saves the inputs and calls startCross. The normal button sets NORMAL and calls
 * stopCross. onDestroyView deletes the observer that onCreateView added, so the two calls must
 * stay paired.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.SceneBehave
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yymobile.core.ICoreManagerBase

import java.util.Observer

class ShowChannelComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        private const val TAG = "StartLiveComponent"
        private const val SP_UID_KEY = "SP_UID_KEY"
        private const val SP_SID_KEY = "SP_SID_KEY"
    }

    private var rootView: View? = null
    /**
     * Keeps the exact observer instance added in onCreateView so onDestroyView can delete it; it
     * is null until the first view is built.
     */
    private var channelObserver: Observer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.rootView =inflater.inflate(R.layout.fragment_show_channel, container, false)
        val tvSid =rootView?.findViewById<TextView>(R.id.tv_cur_channel_id)
        val observableChannel = ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel

        // The label gets its first value here, because the observer only runs on later
        // notifications.
        YYTaskExecutor.postToMainThread {
            tvSid?.text = "频道号:"+ observableChannel.sid
        }

        // Refresh the shown channel id whenever the channel changes
        val observer = Observer { _, _ ->
            YYTaskExecutor.postToMainThread {
                tvSid?.text = "频道号:"+ observableChannel.sid
            }
        }

        // Each view adds its own observer, and onDestroyView removes it.
        observableChannel.addObserver(observer)
        channelObserver = observer


        // Zero is both the default and the empty marker, so a missing or stored 0 leaves the field
        // blank; these vars are captured and overwritten by the start button's listener.
        var lastSentUid = CommonPref.instance().getLong(SP_UID_KEY,0)
        var lastSentSid = CommonPref.instance().getLong(SP_SID_KEY,0)

        if (lastSentUid !=0L){
            rootView?.findViewById<EditText>(R.id.et_cross_uid)?.setText(lastSentUid.toString())
        }

        if (lastSentSid != 0L){
            rootView?.findViewById<EditText>(R.id.et_cross_sid)?.setText(lastSentSid.toString())
        }

        rootView?.findViewById<TextView>(R.id.btn_change_to_pk)?.setOnClickListener {
            // Blank or non-numeric input such as "12a" makes toLongOrNull return null, which
            // becomes 0 and leads to the toast branch.
            lastSentUid = rootView?.findViewById<EditText>(R.id.et_cross_uid)?.text?.toString()?.toLongOrNull()?:0L
            lastSentSid = rootView?.findViewById<EditText>(R.id.et_cross_sid)?.text?.toString()?.toLongOrNull()?:0L
            // Both ids must be nonzero; only then are they saved, so the next view pre-fills the
            // last pair that was accepted.
            if (lastSentUid != 0L && lastSentSid !=0L){
                activity?.let {
                    AnchorLiveViewModule.get(it)?.curBehave?.value = SceneBehave.LIANMAI
                }
                CommonPref.instance().putLong(SP_UID_KEY,lastSentUid)
                CommonPref.instance().putLong(SP_SID_KEY,lastSentSid)
                val iLianmaiCore = ICoreManagerBase.getCore(ILianmaiCore::class.java)

                iLianmaiCore?.startCross(lastSentUid,lastSentSid,lastSentSid)
            }else{
                SingleToastUtil.showToast("请输入uid和频道号")
            }

        }

        rootView?.findViewById<TextView>(R.id.btn_change_to_normal)?.setOnClickListener {
            activity?.let {
                AnchorLiveViewModule.get(it)?.curBehave?.value = SceneBehave.NORMAL
            }
            ICoreManagerBase.getCore(ILianmaiCore::class.java).stopCross()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Deleting a null observer from java.util.Observable has no effect, so this is harmless if
        // no observer was added.
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel.deleteObserver(channelObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

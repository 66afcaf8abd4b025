package com.yy.mobile.pluginstartlive.template

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.ChannelParamDecorator
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.adapter.DefaultContainerAdapter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.template.adapter.LiveEndContainerAdapter
import com.yy.mobile.pluginstartlive.template.adapter.LiveFormalContainerAdapter
import com.yy.mobile.pluginstartlive.template.adapter.LivePreviewContainerAdapter
import com.yy.mobile.util.log.MLog

/**
 * 开播页模板Presenter：跟随 AnchorLiveViewModule.scene，把当前场景的容器放进 R.id.mobile_live_template
 */
class AnchorTemplatePresenter : MvpPresenter<AnchorLiveActivity>() {

    /**
     * The scene whose container is in place; the same scene posted again keeps that container.
     */
    private var curScene: Scene? = null

    override fun attachView(view: AnchorLiveActivity) {
        super.attachView(view)
        // Observed with the activity as owner: the first container goes in once the activity is
        // started (its layout is set by then), and a scene set while stopped arrives on the next
        // start. A null scene mounts nothing.
        ViewModelProviders.of(view).get(AnchorLiveViewModule::class.java).scene.observe(view, Observer {
            it?.let { scene -> changeScene(scene) }
        })
    }

    override fun detachView() {
        // Cleared so that a presenter attached again mounts the current scene instead of skipping
        // it as unchanged.
        curScene = null
        super.detachView()
    }

    /**
     * Mounts the container for scene and replaces the previous one. The LiveData observer calls it
     * on the main thread.
     */
    private fun changeScene(scene: Scene) {
        // With no view, curScene is left as it was, so the same scene arriving later is still
        // mounted.
        val activity = view ?: return
        if (scene == curScene) {
            return
        }
        MLog.info(TAG, "changeScene: $curScene -> $scene")
        curScene = scene
        // The when covers every Scene, so a new scene will not compile until it has an adapter.
        val adapter: DefaultContainerAdapter<ChannelParamDecorator> = when (scene) {
            Scene.Preview -> LivePreviewContainerAdapter()
            Scene.FormalLive -> LiveFormalContainerAdapter()
            Scene.LiveEnd -> LiveEndContainerAdapter()
        }
        // The container gets the activity's extras (channel_sid / channel_ssid) as its arguments.
        val args = activity.intent?.extras ?: Bundle()
        val container = adapter.createContainer(object : IChannelBaseParam {
            // The same Bundle instance comes back from every call.
            override fun getExtras(): Bundle = args
        })
        // The previous scene's container and its components go away with the replace.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mobile_live_template, container)
            .commitAllowingStateLoss()
    }

    /**
     * The activity already hands the result to every fragment, and each container passes it on to
     * its components, so it is only logged here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLog.info(TAG, "onActivityResult: requestCode:$requestCode, resultCode:$resultCode, data:$data")
    }

    companion object {
        const val TAG = "AnchorTemplatePresenter"
    }
}

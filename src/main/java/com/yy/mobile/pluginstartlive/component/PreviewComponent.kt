/*
 * Hosts the camera preview of the start-live screen: onCreateView inflates the layout and keeps
 * its VideoPreviewLayout, then resume starts the camera preview, pause stops it, and destroy
 * releases the layout.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.preview.VideoPreviewLayout
import com.yy.mobile.ui.basicchanneltemplate.component.Component

class PreviewComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Stays null until onCreateView runs, so the safe calls in the later callbacks do nothing if
     * no view was made.
     */
    private var preview: VideoPreviewLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_live_preview, container, false)
        preview = view.findViewById(R.id.videoPreviewLayout)
        return view
    }

    override fun onResume() {
        super.onResume()
        preview?.cameraPreview?.startPreview(true, true)
    }

    override fun onPause() {
        super.onPause()
        preview?.cameraPreview?.stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy, not onDestroyView, so the layout is held until the fragment
        // itself ends.
        preview?.release()
    }
}

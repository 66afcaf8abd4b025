/*
 * Keeps the mirror, flash and front-lens state in lazily created LiveData, and sends each mirror
 * or flash change to the camera that CameraPreviewInstance currently returns, if there is one.
 * Lens switches go through onSwitchCamera, which emits into a buffered Flowable that lets at most
 * one event through per 1500 ms. Its handler runs on the main thread, switches the lens, reads
 * back which side is active and turns the flash off for the front lens. The subscription is made
 * in init and disposed in onCleared.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData

import com.yy.mobile.pluginstartlive.media.camera.CameraPreviewInstance
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.log.MLog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class CameraViewModule : BaseLiveViewModule() {
    override val TAG = "CameraViewModule"

    /**
     * 镜像是否开启
     */
    val mirrorOpen : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().also {
            it.value = true
        }
    }

    /**
     * flash 是否开启
     */
    val flashOpen : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().also {
            it.value = false
        }
    }

    /**
     * 是否是前端摄像机
     */
    val cameraFront : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().also {
            it.value = true
        }
    }

    private val mDisposable = CompositeDisposable()
    /**
     * Set synchronously when the Flowable is subscribed in init; while it is null, onSwitchCamera
     * does nothing.
     */
    private var mSwitchCameraEmitter : FlowableEmitter<Any>? = null

    /**
     * The switch stream is wired first, then mirror-on and flash-off go to both the LiveData and
     * the camera current at construction.
     */
    init {
        initSwitchPreviewCameraFlowable()
        onSwitchMirror(true)
        onSwitchFlash(false)
        cameraFront.value = true
    }

    private fun initSwitchPreviewCameraFlowable() {
        mDisposable.add(Flowable.create<Any>(FlowableOnSubscribe<Any> {
            mSwitchCameraEmitter = it
        }, BackpressureStrategy.BUFFER)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CameraPreviewInstance.getCurCamera()?.switchPreviewCamera()
                    // With no current camera this falls back to true.
                    this.cameraFront.value = CameraPreviewInstance.getCurCamera()?.isFrontCamera?:true
                    // True or null both count as the front lens, so the flash is forced off.
                    if (this.cameraFront.value!= false) {
                        onSwitchFlash(false)
                    }
                }, {
                    MLog.error("PreviewViewModel", "")
                })
        )
    }

    // switch preview camera
    fun onSwitchCamera() {
        mSwitchCameraEmitter?.onNext("")
    }

    override fun onCleared() {
        mDisposable.clear()
        super.onCleared()
    }

    // switch mirror open or close
    fun onSwitchMirror(){
        // A null value counts as false, so the first toggle turns the mirror on.
        onSwitchMirror(!(mirrorOpen.value?:false))
    }

    // switch flash open or close

    fun onSwitchFlash() {
        // A null value counts as true, so the toggle turns the flash off.
        onSwitchFlash(!(flashOpen.value?:true))
    }

    private fun onSwitchMirror(isMirrorOpen : Boolean) {
        mirrorOpen.value = isMirrorOpen
        CameraPreviewInstance.getCurCamera()?.enableMirror(isMirrorOpen)
    }

    private fun onSwitchFlash(isFlashOpen : Boolean) {
        flashOpen.value = isFlashOpen
        CameraPreviewInstance.getCurCamera()?.setCameraFlashMode(isFlashOpen)
    }

}

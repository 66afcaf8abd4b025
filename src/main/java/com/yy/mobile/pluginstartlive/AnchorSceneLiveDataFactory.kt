/*
 * Each call returns a new MutableLiveData of Scene that already holds Scene.Preview.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData

import com.yy.mobile.pluginstartlive.template.Scene

/**
 * 设备开播流程的liveData
 */
internal object AnchorSceneLiveDataFactory : () -> MutableLiveData<Scene> {
    override fun invoke(): MutableLiveData<Scene> {
        val data = MutableLiveData<Scene>()
        data.value = Scene.Preview
        return data
    }
}

/*
 * Uploads a local cover file, emitting a String result as a Flowable.
 */
package com.yy.mobile.pluginstartlive.startlivecore

import io.reactivex.Flowable

/**
 * des : 开播预览页相关api
 */
interface IStartLivePreviewCore {

    fun uploadCover(localPath: String): Flowable<String>
}

/*
 * Contract with one initialization entry point for video filtering.
 */
package com.yy.mobile.pluginstartlive.startlivecore

interface IVideoFilterCore {
    fun init()
}

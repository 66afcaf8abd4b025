package com.yy.mobile.ui

import android.arch.lifecycle.ViewModel

/** Stand-in for the host's base view model of live pages: each page model names its log tag. */
abstract class BaseLiveViewModule : ViewModel() {
    abstract val TAG: String
}

/*
 * Builds the factory around PreviewRepository.instance, so each view model it creates uses that
 * repository.
 */
package com.yy.mobile.pluginstartlive.viewmodel

import com.yy.mobile.pluginstartlive.repository.PreviewRepository

object PreviewRepoUtil {

    fun getViewModelFactory(): PreviewViewModelFactory {
        return PreviewViewModelFactory(PreviewRepository.instance)
    }

}

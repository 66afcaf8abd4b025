/*
 * Builds a PreviewViewModel around the held repository on each create call; modelClass is not
 * consulted, and the result is cast unchecked to T.
 */
package com.yy.mobile.pluginstartlive.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.yy.mobile.pluginstartlive.repository.PreviewRepository

class PreviewViewModelFactory(private val repository: PreviewRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>) = PreviewViewModel(repository) as T


}

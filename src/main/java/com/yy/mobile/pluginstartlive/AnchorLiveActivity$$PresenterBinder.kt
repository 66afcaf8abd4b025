/*
 * Creates a new AnchorTemplatePresenter each time bindPresenter receives an activity and keeps
 * both references until unbindPresenter drops them. The bind and unbind data steps run right after
 * creation and right before release.
 */
package com.yy.mobile.pluginstartlive

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.pluginstartlive.template.AnchorTemplatePresenter

/**
 * 模板，Presenter层初始化
 */
open class `AnchorLiveActivity$$PresenterBinder`<P : AnchorTemplatePresenter, V : AnchorLiveActivity> : PresenterBinder<P, V> {

    private var presenter: AnchorTemplatePresenter? = null
    private var view: AnchorLiveActivity? = null

    override fun bindPresenter(t: V): P? {
        view = t
        presenter = AnchorTemplatePresenter()
        bindData()
        return presenter as P?
    }

    private fun bindData() {

    }

    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

    private fun unBindData() {

    }

}

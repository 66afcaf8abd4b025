/*
 * Container for the live-end scene; only its layout differs from the base container.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.yy.mobile.pluginstartlive.R

/**
 * 直播结束容器：不挂组件（组件列表见 ComponentsFactoryIpml_pluginstartlive）
 */
class LiveEndComponentContainer : BaseComponentContainer() {

    override val layoutId = R.layout.fragment_live_end_container
}

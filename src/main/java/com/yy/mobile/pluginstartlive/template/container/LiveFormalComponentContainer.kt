/*
 * Container for the formal-live scene, which inflates its own layout and inherits mounting from
 * BaseComponentContainer.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.yy.mobile.pluginstartlive.R

/**
 * 正式直播容器：挂连麦视频与频道信息组件（组件列表见 ComponentsFactoryIpml_pluginstartlive）
 */
class LiveFormalComponentContainer : BaseComponentContainer() {

    override val layoutId = R.layout.fragment_live_formal_container
}

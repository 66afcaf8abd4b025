/*
 * Container for the preview scene, which inflates its own layout and gets its components through
 * the base class's factory lookup.
 */
package com.yy.mobile.pluginstartlive.template.container

import com.yy.mobile.pluginstartlive.R

/**
 * 开播预览容器：挂开始直播组件（组件列表见 ComponentsFactoryIpml_pluginstartlive）
 */
class LivePreviewComponentContainer : BaseComponentContainer() {

    override val layoutId = R.layout.fragment_live_preview_container
}

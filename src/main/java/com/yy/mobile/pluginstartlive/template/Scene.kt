package com.yy.mobile.pluginstartlive.template

/**
 * 开播页面的场景：预览 -> 正式直播 -> 直播结束，每个场景对应一个模板容器
 */
enum class Scene {
    /** 开播预览，挂 LivePreviewComponentContainer */
    Preview,
    /** 正式直播，挂 LiveFormalComponentContainer */
    FormalLive,
    /** 直播结束，挂 LiveEndComponentContainer */
    LiveEnd,
}

package com.yy.mobile.pluginstartlive.lianmai.core

//连麦布局相关，负责定义连麦画面的摆放比例
data class LianmaiVideoLayoutData(
        val scale: Float,//高宽比例
        val marginTop: Int//与顶端距离
)

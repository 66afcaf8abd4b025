package com.yy.mobile.pluginstartlive.startlivecore

/**
 * des : 预览页参数
 */
data class PreviewInfo(val mConversation: String = "", val mPopularLabel: String = "", val mCoverPath: String = "")

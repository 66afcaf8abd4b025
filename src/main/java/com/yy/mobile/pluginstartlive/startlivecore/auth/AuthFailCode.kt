/*
 * Names the numeric result codes that a start-live authorization can fail with, and each enum
 * value carries its server code.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

enum class AuthFailCode(val code: Int) {

    /**
     * 已在直播,无需处理
     */
    AUTH_YY_IS_IN_LIVE(2),

    /**
     * 账号小黑屋
     */
    AUTH_YY_A(1001),

    /**
     * 网络不给力，请更换网络重试
     */
    AUTH_YY_B(1002),

    /**
     * 请重试
     */
    AUTH_YY_C(1003),

    /**
     * 操作异常请退出应用重启后再试
     */
    AUTH_YY_EXCEPTION(1004),

    /**
     * YY-该区禁止开播
     */
    AUTH_YY_REGION_LIMIT(2001),

    /**
     * 用户未实名认证
     */
    AUTH_MP_NOT_REALNAME_MSG(26003),

    /**
     * 账号已封停
     */
    AUTH_MP_ACCOUNT_IS_BANNED_MSG(11015),

    /**
     * MP-设备已封停
     */
    AUTH_MP_DEVICE_IS_BANNED_MSG(22602),

    /**
     * MP-开播失败
     */
    AUTH_MP_LIVE_IS_BANNED_MSG(26013),

    /**
     * MP-软件不支持
     */
    AUTH_MP_ADDRESS_LIMIT_MSG(26105),

    /**
     * 未知错误
     */
    UNKNOWN_ERROR(-1);

    companion object{
        /**
         * Scans all values and returns the first whose code matches. For example, 26003 gives
         * AUTH_MP_NOT_REALNAME_MSG, while 0 or any unlisted code falls back to UNKNOWN_ERROR.
         */
        fun fromCode(code: Int): AuthFailCode =
            values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }
}

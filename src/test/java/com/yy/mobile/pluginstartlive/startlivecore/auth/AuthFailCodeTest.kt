/*
 * Checks that AuthFailCode.fromCode maps listed codes to their entries and any other code to
 * UNKNOWN_ERROR.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

import org.junit.Assert.assertEquals
import org.junit.Test

class AuthFailCodeTest {

    @Test
    fun fromCodeFindsListedCodesAndFallsBackToUnknown() {
        assertEquals(AuthFailCode.AUTH_MP_NOT_REALNAME_MSG, AuthFailCode.fromCode(26003))
        assertEquals(AuthFailCode.AUTH_YY_IS_IN_LIVE, AuthFailCode.fromCode(2))
        assertEquals(AuthFailCode.UNKNOWN_ERROR, AuthFailCode.fromCode(424242))
    }
}

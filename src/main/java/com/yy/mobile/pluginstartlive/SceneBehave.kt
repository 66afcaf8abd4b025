/*
 * Declares two constants, NORMAL and LIANMAI, with no fields or methods.
 */
package com.yy.mobile.pluginstartlive

/**
 * 即将进入下一个scene时, 它的行为.
 */
enum class SceneBehave {
    NORMAL,
    LIANMAI,
}

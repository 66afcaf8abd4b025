/*
 * Three publishing states, declared from Idle through Pending to Publishing.
 */
package com.yy.mobile.pluginstartlive.component

enum class PublishState {
    Idle, Pending, Publishing
}

/*
 * Holds a cover image URL and whether that cover has already passed.
 */
package com.teldafen.mobile.meipai.preview.entity

data class CoverInfo(val alreadyPassed: Boolean, val coverUrl: String)

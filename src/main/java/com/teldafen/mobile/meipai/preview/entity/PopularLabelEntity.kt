/*
 * A response with a code, a message and a list of labels, each with an id and a title.
 */
package com.teldafen.mobile.meipai.preview.entity

data class PopularLabelEntity(val code: Int, val message: String, val data: List<PopularLabel>) {
    data class PopularLabel(
            val id: Int,
            val title: String
    )
}

/*
 * Holds a titled group of text items, with the items list null until it is assigned.
 */
package com.alvolor.bean

data class TextGroupBean(
    var id: Int = 0,
    var title: String,
    var items: MutableList<TextItemBean>? = null
)

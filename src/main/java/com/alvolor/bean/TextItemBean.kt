/*
 * Wraps one mutable string as a data class, so equality compares the text.
 */
package com.alvolor.bean

data class TextItemBean(
    var text: String
)

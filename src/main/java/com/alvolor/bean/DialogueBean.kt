/*
 * One dialogue line; isTarget is false unless the caller passes true.
 */
package com.alvolor.bean

data class DialogueBean(var content: String, var isTarget: Boolean = false)

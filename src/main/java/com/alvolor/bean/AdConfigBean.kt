package com.alvolor.bean

/**
 * The ad-config answer's config part: banned countries (comma separated), the native ad refresh
 * seconds and the app versions without ads (comma separated).
 */
data class AdConfigBean(var bcsbrrbs: String, var julfob: Int, var configVersion: String)

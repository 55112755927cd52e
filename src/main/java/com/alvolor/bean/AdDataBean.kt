package com.alvolor.bean

/**
 * Middle wrapper; adList is nullable, so check it before reading ads.
 */
data class AdDataBean(var adList: AdListBean?)

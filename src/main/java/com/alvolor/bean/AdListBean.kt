/*
 * Holds an ad list payload whose result code comes from the JSON key "isubovuwf".
 */
package com.alvolor.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and the
 * defaults can stand for missing values.
 */
data class AdListBean(@SerializedName("isubovuwf") val code: Int = 0, var ads: MutableList<AdvertisingBean>? = null,
					  var total: Int = 0,
					  var config: AdConfigBean? = null,
					  var status: Int = 0)

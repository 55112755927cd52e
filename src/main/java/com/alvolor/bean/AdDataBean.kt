/*
 * Gson fills the nullable ad list from the JSON key "kxhvvi".
 */
package com.alvolor.bean

import com.google.gson.annotations.SerializedName

data class AdDataBean(@SerializedName("kxhvvi") var adList: AdListBean?)

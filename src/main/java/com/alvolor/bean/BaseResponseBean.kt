/*
 * Outer response wrapper; its nullable data is read from the key "fakksjzu".
 */
package com.alvolor.bean

import com.google.gson.annotations.SerializedName

data class BaseResponseBean(@SerializedName("fakksjzu") var data: AdDataBean?)

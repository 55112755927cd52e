/*
 * Describes one ad: its image, link, type and position, plus show and click limits beside the
 * current counts.
 */
package com.alvolor.bean

data class AdvertisingBean(var adId: String, val adName: String, var adImageUrl: String, var adLink: String,
                            var showLimit: Int,
                            var clickLimit: Int, var adType: String, var adPosition: String, var limitTime: Long,
                            var currentShowNum: Int, var currentClickNum: Int,
                            var limitType: String, var status: String)

package com.alvolor.bean

/**
 * Outer response wrapper; data is nullable, so callers must null-check before reaching adList.
 */
data class BaseResponseBean(var data: AdDataBean?)

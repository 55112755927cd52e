/*
 * Country entry with an icon resource id and a selection flag, Serializable.
 */
package com.alvolor.bean

import java.io.Serializable

class CountryBean(code: String, name: String, var countryIcon: Int) : Serializable {
    var isSelect: Boolean = false
    /**
     * Name and code come from plain constructor parameters and are copied into mutable properties.
     */
    var countryName: String = name
    var countryCode: String = code

    /**
     * Builds a blank entry: empty code and name, icon 0.
     */
    constructor() : this("", "", 0)
}

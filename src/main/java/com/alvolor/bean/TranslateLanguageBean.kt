/*
 * Serializable language entry whose constructor fills both pairs of name and code fields, plus
 * three flags that start false.
 */
package com.alvolor.bean

import java.io.Serializable

class TranslateLanguageBean : Serializable {
    var language: String
    var code: String

    constructor(language: String, code: String) {
        this.language = language
        this.code = code

        // The second pair is filled from the same arguments, but the fields stay independent, so
        // later writes to one pair leave the other unchanged.
        this.languageName = language
        this.languageCode = code
    }


    var languageName: String

    var languageCode: String

    var isSelector: Boolean = false

    var isDownLoad: Boolean = false

    var isLoading: Boolean = false
}

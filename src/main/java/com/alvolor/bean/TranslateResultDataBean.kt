/*
 * Holds one src string and its dst counterpart, both empty by default.
 */
package com.alvolor.bean

class TranslateResultDataBean {
    var dst: String = ""
    var src: String = ""
}

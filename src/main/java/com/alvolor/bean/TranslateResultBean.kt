/*
 * Carries a list of result pairs, which stays null until it is assigned.
 */
package com.alvolor.bean

class TranslateResultBean {
    var trans_result: MutableList<TranslateResultDataBean>? = null
}

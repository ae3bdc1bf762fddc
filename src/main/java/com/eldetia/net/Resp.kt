/*
 * Response envelope with a numeric status code, a message text and a payload of type T.
 */
package com.eldetia.net

data class Resp<T>(
    var code: Int,
    var msg: String,
    var data: T
)

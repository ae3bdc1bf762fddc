/*
 * Pairs a time string with a mutable list of untyped records.
 */
package com.eldetia.mvp.model.bean

data class CameraRecord(val time:String, var records: ArrayList<Any>)

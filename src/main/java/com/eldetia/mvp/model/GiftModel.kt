/*
 * Wraps a list of gifts and a list of cities, each in its own one-field class.
 */
package com.eldetia.mvp.model

import com.eldetia.mvp.model.bean.City
import com.eldetia.mvp.model.bean.Gift

import java.util.ArrayList

class GiftModel {

    data class Gifts(val gifts: ArrayList<Gift>)
    data class Cities(val cities: ArrayList<City>)
}

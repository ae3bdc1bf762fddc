/*
 * An area row from the city API, shown by the address selector through getCityName.
 */
package com.eldetia.mvp.model.bean

import com.eldetia.view.addselector.CityInterface

/**
 * One area of GET /1.0/city: a province, a city or a district. The id asks for its children.
 */
data class City(
    val id: Int,
    val name: String?
) : CityInterface {
    override fun getCityName(): String? = name
}

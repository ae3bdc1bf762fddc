/*
 * Declares only the name that AddressSelector lists and matches picks against.
 */
package com.eldetia.view.addselector;

/**
 * An entry of AddressSelector's list.
 */
public interface CityInterface {
    String getCityName();
}

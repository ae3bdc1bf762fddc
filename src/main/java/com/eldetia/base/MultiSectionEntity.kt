/*
 * Serializable list item; a tag equal to "header" marks it as a section header.
 */
package com.eldetia.base

import java.io.Serializable

 abstract class MultiSectionEntity<T>(var tag: String? = null, var data:T? = null) : Serializable

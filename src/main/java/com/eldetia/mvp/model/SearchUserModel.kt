/*
 * Holds one User, matching JSON that nests it under a user key.
 */
package com.eldetia.mvp.model

import com.eldetia.mvp.model.bean.User

data class SearchUserModel(
    val user: User
)

/*
 * Holds the Resp<SearchUserModel> type so Gson can parse user search results.
 */
package com.eldetia.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.eldetia.mvp.model.SearchUserModel
import com.eldetia.net.Resp

internal class SearchUserRespType : TypeToken<Resp<SearchUserModel>>()

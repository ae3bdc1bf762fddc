/*
 * Holds the nested Resp<Resp<Any>> type so Gson can parse cat-litter command errors.
 */
package com.eldetia.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.eldetia.net.Resp

internal class CatLitterErrorRespType : TypeToken<Resp<Resp<Any>>>()

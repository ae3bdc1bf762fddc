/*
 * Gson type for an add-screen upload response carrying a Url.
 */
package com.eldetia.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.eldetia.mvp.model.PetAddModel
import com.eldetia.net.Resp

class PetAddUploadImageRespType : TypeToken<Resp<PetAddModel.Url>>()

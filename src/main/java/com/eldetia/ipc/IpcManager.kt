/*
 * Keeps one shared IvyCamera in a lazily created singleton that getInstance returns.
 */
package com.eldetia.ipc

import com.ivyiot.ipclibrary.model.IvyCamera

class IpcManager private constructor() {
    var ivyCamera: IvyCamera = IvyCamera()

    /**
     * Replaces the stored camera before returning it, so later reads of ivyCamera get this new
     * instance.
     */
    fun getNewIvyCamera(): IvyCamera {
        ivyCamera = IvyCamera()
        return ivyCamera
    }

    companion object {
        private var instance: IpcManager? = null
        fun getInstance(): IpcManager{
            if (instance == null) {
                instance = IpcManager()
            }
            return instance!!
        }
    }
}

/*
 * Presenter contract for attaching to a view of type V and releasing it.
 */
package com.eldetia.base

interface IPresenter<in V : IBaseView> {
    /**
     * 解除View
     */
    fun detachView()

    /**
     * Presenter引用View
     */
    fun attachView(mRootView: V)
}

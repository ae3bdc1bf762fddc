/*
 * Base class for the app's presenters, holding the one view they report to; a presenter's requests
 * read mRootView when they start and again when each reply lands.
 */
package com.eldetia.base

import android.content.Context

/**
 * Holds the attached view. mRootView is null before attachView and after detachView, so every
 * callback reaches the view through a safe call.
 */
abstract class BasePresenter<V : IBaseView> : IPresenter<V> {

    var mRootView: V? = null

    override fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
    }

    /**
     * Lets presenters write mRootView?.viewContext for the view's getViewContext().
     */
    protected val IBaseView.viewContext: Context?
        get() = getViewContext()
}

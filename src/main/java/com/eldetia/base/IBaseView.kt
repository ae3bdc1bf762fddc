/*
 * View contract a presenter uses to toggle a loading indicator and obtain a Context.
 */
package com.eldetia.base

import android.content.Context

interface IBaseView {

    /**
     * 显示Loading框
     */
    fun showLoading()

    /**
     * 隐藏Loading框
     */
    fun hideLoading()

    /**
     * 获取当前页面的Context
     */
    fun getViewContext(): Context?
}

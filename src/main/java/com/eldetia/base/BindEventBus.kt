/*
 * Runtime marker that makes the base activity or fragment register with EventBus.
 */
package com.eldetia.base

@Target(AnnotationTarget.TYPE, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindEventBus

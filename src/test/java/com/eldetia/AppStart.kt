/*
 * Runs as a Robolectric test in native graphics mode, so the saved screenshot holds drawn pixels.
 * The cloud is started and bridged into the application before the launch, and stopped only after
 * the check.
 */
package com.eldetia

import cloud.Cloud
import cloud.PushBridge
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: PLApplication, then the manifest's launcher activity, as Android starts the app.
 * The cloud stand-in runs on this machine and the app is pointed at it. Prints the texts on the
 * resulting screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val cloud = Cloud.start()
        PushBridge.connect(cloud, RuntimeEnvironment.getApplication())
        val activity = Screen.launch()
        val texts = Screen.texts(activity)
        println("Screen of ${activity.javaClass.simpleName}:")
        texts.forEach { println("  $it") }
        Screen.savePng(activity, File("target/start.png"))
        println("Saved target/start.png")
        // Passes only if the agreement and privacy policy text is on screen; a failure message
        // lists every text found.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.agreement_and_privacy_policy)))
        cloud.stop()
    }
}

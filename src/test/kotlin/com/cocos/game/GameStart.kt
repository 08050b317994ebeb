package com.cocos.game

import online.drasavel.sdk.TestHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The program's start (README): the game's launcher activity under Robolectric, with the backend
 * stand-in running; prints what the screen shows. Run by name, not with the tests.
 */
@RunWith(RobolectricTestRunner::class)
class GameStart {
    @Test
    fun start() {
        val backend = TestHost.startBackend()
        try {
            val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            TestHost.waitFor(3000) { false }
            println("=== " + activity.javaClass.name + " ===")
            println(TestHost.screenText(activity))
        } finally {
            backend.stop()
        }
    }
}

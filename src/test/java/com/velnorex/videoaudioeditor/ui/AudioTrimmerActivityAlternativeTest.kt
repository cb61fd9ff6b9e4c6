/*
 * Checks that AudioTrimmerActivityAlternative.intent starts its screen for a result under the
 * request code it was given, and that the screen built from that very intent sets a layout.
 */
package com.velnorex.videoaudioeditor.ui

import android.view.ViewGroup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioTrimmerActivityAlternativeTest {
    @Test
    fun startsForAResultUnderTheGivenCodeAndOpensOnItsLayout() {
        val caller = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioTrimmerActivityAlternative.intent(caller, 42)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(42, started.requestCode)
        val screen = Robolectric.buildActivity(AudioTrimmerActivityAlternative::class.java, started.intent).setup().get()
        // Once a layout is set, the content frame holds exactly one child.
        assertEquals(1, screen.findViewById<ViewGroup>(android.R.id.content).childCount)
    }
}

/*
 * Launches SplashActivity from the package's launcher intent and checks its four buttons: Let's Go
 * opens MainActivity, the privacy policy needs a browser, rating opens the market or shows a toast
 * when none exists, and sharing offers the app as text. tap reads the intent a click started, or
 * null when the click started nothing.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.velnorex.videoaudioeditor.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): SplashActivity {
        // The launcher intent has to resolve to SplashActivity, so each test starts the screen as
        // the launcher would.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    private fun tap(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherOpensSplashWithItsFourButtons() {
        val activity = launch()
        for (id in listOf(R.id.imageView_letsGo, R.id.imageView_privacyPolicy, R.id.imageView_rateUs, R.id.imageView_share)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun letsGoOpensTheMainMenuAndKeepsTheSplash() {
        val activity = launch()
        assertEquals(MainActivity::class.java.name, tap(activity, R.id.imageView_letsGo)!!.component!!.className)
        // Let's Go leaves the splash running under the main menu.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun privacyPolicyNeedsABrowser() {
        val activity = launch()
        // With no activity resolving a view intent, nothing starts and a toast asks for a browser.
        assertNull(tap(activity, R.id.imageView_privacyPolicy))
        assertEquals("Install any browser and try again", ShadowToast.getTextOfLatestToast())

        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"))
        // Registering a resolver for this view intent lets the next tap go through, and the
        // started intent's data is compared with its data.
        shadowOf(app.packageManager).addResolveInfoForIntent(view, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        assertEquals(view.data, tap(activity, R.id.imageView_privacyPolicy)!!.data)
    }

    @Test
    fun rateOpensTheMarketOrSaysThereIsNone() {
        val activity = launch()
        // By default the shadow records any started intent, so the market view intent is seen.
        val market = tap(activity, R.id.imageView_rateUs)!!
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.velnorex.videoaudioeditor", market.dataString)

        // With activity checks on, an intent that no activity resolves throws, and the screen is
        // expected to answer with a toast.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.imageView_rateUs).performClick()
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareOffersTheAppAsText() {
        val chooser = tap(launch(), R.id.imageView_share)!!
        // Share goes through a chooser wrapping a plain-text send intent whose subject is the
        // app's name and whose text holds the package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))
    }
}

/*
 * Drives MainActivity's menu buttons under Robolectric: which screen each tap starts and in which
 * mode, how a tap acts while permissions are missing, denied or permanently denied, how a loaded
 * interstitial ad holds back a tap until it closes, and that a banner failing to load is only
 * logged. The helpers launch a fresh activity, tap a view, take the next started intent and build
 * the started screen to compare its title.
 */
package com.velnorex.videoaudioeditor.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.ads.AdsManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Takes the next intent the activity started off the shadow's queue, or null when the tap
     * started nothing.
     */
    private fun tap(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Building the started screen from the very intent lets its title, which ModeActivity reads
     * from the mode extra, be compared with the mode's string.
     */
    private fun assertOpens(started: Intent?, screen: Class<out Activity>, mode: Int) {
        assertEquals(screen.name, started!!.component!!.className)
        assertEquals(app.getString(mode), Robolectric.buildActivity(screen, started).setup().get().title)
    }

    @Test
    fun eachButtonOpensItsScreenInItsModeOnceGranted() {
        // Only storage is granted at first; the two audio buttons are tapped after RECORD_AUDIO is
        // granted too.
        shadowOf(app).grantPermissions(*storage)
        val activity = launch()
        assertOpens(tap(activity, R.id.imageView_createVedio), MediaSelectMergingActivity::class.java, R.string.mode_create_video)
        assertOpens(tap(activity, R.id.imageView_trimVedio), VideoSelectActivity::class.java, R.string.mode_cut_video)
        assertOpens(tap(activity, R.id.imageView_extractAudio), VideoSelectActivity::class.java, R.string.mode_extract_audio)
        // This button is checked by its class alone, with no mode title compared.
        assertEquals(MyStudioActivity::class.java.name, tap(activity, R.id.imageView_myFolder)!!.component!!.className)
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        assertOpens(tap(activity, R.id.imageView_trimAudio), AudioSelectActivity::class.java, R.string.mode_cut_audio)
        assertOpens(tap(activity, R.id.imageView_recordAudio), AudioTrimmerActivity::class.java, R.string.mode_record_audio)
    }

    @Test
    fun withoutPermissionsATapAsksUnderItsCodeAndAGrantReplaysIt() {
        lateinit var activity: Activity
        // The request code each button is expected to ask permissions under.
        val codes = mapOf(
            R.id.imageView_createVedio to 109, R.id.imageView_trimVedio to 100, R.id.imageView_trimAudio to 108,
            R.id.imageView_extractAudio to 103, R.id.imageView_recordAudio to 110, R.id.imageView_myFolder to 105
        )
        for ((id, code) in codes) {
            activity = launch() // one request at a time
            assertNull(tap(activity, id)!!.component) // the system's permission request, no screen
            assertEquals(code, shadowOf(activity).lastRequestedPermission.requestCode)
        }
        // mapOf keeps its order, so the loop ends on the folder button and activity is the one
        // that asked under 105.
        shadowOf(app).grantPermissions(*storage)
        // Reporting the grant for that code replays the pending folder tap, so MyStudioActivity
        // starts without another tap.
        activity.onRequestPermissionsResult(105, storage, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals(MyStudioActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDenialAsksNothingMoreButAPermanentOneOffersTheSettings() {
        val activity = launch()
        val denied = intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED)
        // While a rationale is still due, the denial counts as a plain one: no dialog appears and
        // no screen starts.
        storage.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        activity.onRequestPermissionsResult(100, storage, denied)
        // Idling the main looper lets any dialog posted by the result appear before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Once no rationale is due, the same denial counts as permanent and the settings dialog
        // starts as its holder activity.
        storage.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        activity.onRequestPermissionsResult(100, storage, denied)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, settings.component!!.className)
    }

    @Test
    fun aLoadedAdHoldsTheTapUntilItClosesAndTheLastTapWins() {
        shadowOf(app).grantPermissions(*storage)
        val activity = launch()
        val ad = AdsManager.getmInterstitialAd(activity)
        // Marking the shared ad as loaded makes taps wait for it to close instead of starting a
        // screen.
        ad.isLoaded = true
        assertNull(tap(activity, R.id.imageView_createVedio))
        // A second tap while the ad is up replaces the first one.
        assertNull(tap(activity, R.id.imageView_trimVedio))
        ad.close()
        // Closing the ad starts only the last tapped screen, cut video; the create-video tap is
        // dropped, as the next check shows.
        assertOpens(shadowOf(activity).nextStartedActivity, VideoSelectActivity::class.java, R.string.mode_cut_video)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aBannerThatFailsToLoadIsOnlyLogged() {
        shadowOf(app).grantPermissions(*storage)
        val activity = launch()
        // The failure is matched by its log text under the MainActivity tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "onAdFailedToLoad = 3" })
        // A failed banner does not stop the buttons from starting their screens.
        assertNotNull(tap(activity, R.id.imageView_myFolder))
    }
}

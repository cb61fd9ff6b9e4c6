/*
 * Runs MyStudioActivity against a media provider registered under Robolectric, filled with video
 * files written for each test, and checks the grid, the empty text, the up arrow, and the Play,
 * Share and Delete choices. The io scheduler is made synchronous so the media query ends before
 * setup returns. The helpers lay out the grid so its holders exist, tap a cell, press a dialog
 * button and read the started intent; interstitial ads are forced loaded to check which taps wait
 * for them.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.deep.videotrimmer.utils.FileUtils
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.ads.AdsManager
import com.velnorex.videoaudioeditor.fileexplorer.model.Media
import com.velnorex.videoaudioeditor.ui.player.PlayerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import mediastore.MediaProvider
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyStudioActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    private lateinit var first: File

    @Before
    fun setUp() {
        // Runs io-scheduled work on the calling thread, so the media query has finished once setup
        // returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Writes a video file and makes it known to the media provider, as the media scanner would. */
    private fun video(dir: File, name: String, size: Int, duration: Long) = File(dir, name).apply {
        // Zero bytes of the given count make the file exist with a length equal to its SIZE
        // column.
        writeBytes(ByteArray(size))
        app.contentResolver.insert(videos, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, absolutePath)
            put(MediaStore.MediaColumns.SIZE, size)
            put(MediaStore.Video.Media.DURATION, duration)
        })
    }

    private fun twoVideosAndOneElsewhere() {
        // Registers the media provider under the authority media, so queries on MediaStore uris
        // reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val main = FileUtils.getAppMainDirectory(app)
        // 1536 bytes is 1.5 KB and 65 000 ms is 01:05, the texts the first cell is expected to
        // show.
        first = video(main, "first.mp4", 1536, 65_000)
        // 2048 bytes is 2.0 KB; a duration of 0 is expected to show no time.
        video(main, "second.mp4", 2048, 0)
        // A video outside the main directory, which the test expects to be left out of the grid.
        video(Environment.getExternalStorageDirectory(), "elsewhere.mp4", 100, 1_000)
    }

    private fun open() = Robolectric.buildActivity(MyStudioActivity::class.java).setup().get()

    /**
     * A fixed 900 by 1600 layout makes the RecyclerView create and bind holders, so
     * findViewHolderForAdapterPosition finds them.
     */
    private fun grid(activity: MyStudioActivity) =
        activity.findViewById<RecyclerView>(R.id.rv_videos_studio).apply { measure(0, 0); layout(0, 0, 900, 1600) }

    private fun tapItem(activity: MyStudioActivity, position: Int): AlertDialog {
        grid(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun choose(activity: MyStudioActivity, position: Int, button: Int): Intent? {
        tapItem(activity, position).getButton(button).performClick()
        // Idling runs any work the button posted before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheMainDirectorysVideosWithSizeAndDurationAndZeroDurationWithoutTime() {
        twoVideosAndOneElsewhere()
        val activity = open()
        val grid = grid(activity)
        val texts = (0 until grid.adapter!!.itemCount).map {
            (grid.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
        }
        // Only the main directory's two videos, in insertion order, each with time above size; the
        // zero-duration one shows its size alone.
        assertEquals(listOf("01:05\n1.5 KB", "2.0 KB"), texts)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.txt_no_video).visibility)
    }

    @Test
    fun withNoCursorTheNoVideoTextShows() {
        // With no provider registered the query gives no cursor, so the grid stays empty and the
        // no-video text shows.
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.txt_no_video).visibility)
    }

    @Test
    fun theUpArrowGoesBack() {
        val activity = open()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTapOffersPlayShareAndDelete() {
        twoVideosAndOneElsewhere()
        val dialog = tapItem(open(), 0)
        assertEquals(app.getString(R.string.app_name), shadowOf(dialog).title)
        assertEquals(app.getString(R.string.msg_choose_action), shadowOf(dialog).message)
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        assertEquals(listOf("Play", "Share", "Delete"), buttons.map { dialog.getButton(it).text.toString() })
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    @Test
    fun playOpensThePlayerOnTheTappedVideo() {
        twoVideosAndOneElsewhere()
        val intent = choose(open(), 1, DialogInterface.BUTTON_POSITIVE)!!
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("VIEW_LIST", intent.action)
        // The player gets the whole list and the tapped position, and opens on that position.
        assertEquals(1, intent.getIntExtra("current_position", -1))
        val list = intent.getSerializableExtra("list_status") as ArrayList<Media>
        assertEquals(listOf("first.mp4", "second.mp4"), list.map { File(it.path).name })

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val video = shadowOf(player.findViewById<VideoView>(R.id.video_view))
        // The player sets the VideoView to the tapped item's content uri and starts it.
        assertEquals(list[1].uri.toString(), video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun shareOffersTheFileThroughTheFileProviderAndCloses() {
        twoVideosAndOneElsewhere()
        val activity = open()
        // The chooser wraps the send intent, whose stream has to be a uri of the app's file
        // provider ending in the tapped file's name.
        val share = choose(activity, 0, DialogInterface.BUTTON_NEGATIVE)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString()
        assertTrue(stream, stream.startsWith("content://com.velnorex.videoaudioeditor.provider/"))
        assertTrue(stream, stream.endsWith("/first.mp4"))
        // Sharing also finishes the studio screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteRemovesTheFileItsMediaRowAndItsItemAndClosingItsAdReplaysNoEarlierTap() {
        twoVideosAndOneElsewhere()
        val activity = open()
        val ad = AdsManager.getmInterstitialAd(activity)
        ad.isLoaded = true
        assertNull(choose(activity, 1, DialogInterface.BUTTON_POSITIVE)) // Play waits for the ad
        ad.close()
        // Closing the ad replays the Play that was waiting.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        ad.isLoaded = true
        // Delete waits behind the reloaded ad too.
        assertNull(choose(activity, 0, DialogInterface.BUTTON_NEUTRAL))
        ad.close()
        // The Play already replayed is not started again, and Delete starts no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Delete removes the file, its provider row and one of the two items in the grid.
        assertFalse(first.exists())
        val rows = app.contentResolver.query(videos, null, "_data = ?", arrayOf(first.absolutePath), null)!!
        assertEquals(0, rows.count)
        assertEquals(1, grid(activity).adapter!!.itemCount)
    }

    @Test
    fun theAudioGalleryButtonOpensTheAudioStudio() {
        val activity = open()
        activity.findViewById<View>(R.id.img_audio_gallary).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AudioSelectActivity::class.java.name, intent.component!!.className)
        // The audio studio is reached through AudioSelectActivity with the audio-studio mode
        // extra.
        assertEquals(R.string.mode_audio_studio, intent.getIntExtra(ModeActivity.EXTRA_MODE, 0))
    }
}

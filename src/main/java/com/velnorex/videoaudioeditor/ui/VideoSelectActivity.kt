/*
 * Starts the video selection screen in the cut-video mode or the extract-audio mode, both through
 * ModeActivity.start, which titles it by that mode.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import com.velnorex.videoaudioeditor.R

class VideoSelectActivity : ModeActivity() {
    companion object {
        fun intent(activity: Activity) = start(activity, VideoSelectActivity::class.java, R.string.mode_cut_video)
        fun intentExtractAudio(activity: Activity) = start(activity, VideoSelectActivity::class.java, R.string.mode_extract_audio)
    }
}

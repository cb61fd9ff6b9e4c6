/*
 * Starts the media merging screen in the create-video mode or, through intent, the merge-videos
 * mode; ModeActivity shows the mode as its title.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import com.velnorex.videoaudioeditor.R

class MediaSelectMergingActivity : ModeActivity() {
    companion object {
        fun intentCreateVideo(activity: Activity) = start(activity, MediaSelectMergingActivity::class.java, R.string.mode_create_video)
        fun intent(activity: Activity) = start(activity, MediaSelectMergingActivity::class.java, R.string.mode_merge_videos)
    }
}

package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velnorex.videoaudioeditor.BaseActivity

/**
 * A screen of the editor whose work is not in this code: it shows the mode that its starter passed, a string
 * resource, as its title.
 */
open class ModeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getIntExtra(EXTRA_MODE, 0))
    }

    companion object {
        const val EXTRA_MODE = "mode"

        fun start(activity: Activity, screen: Class<out ModeActivity>, mode: Int) =
            activity.startActivity(Intent(activity, screen).putExtra(EXTRA_MODE, mode))
    }
}

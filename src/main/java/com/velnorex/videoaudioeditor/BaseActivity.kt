package com.velnorex.videoaudioeditor

import androidx.appcompat.app.AppCompatActivity

/** The AppCompatActivity that the app's own screens extend. */
open class BaseActivity : AppCompatActivity()

/*
 * Landing screen with four image buttons. One opens MainActivity; the others open the privacy
 * policy page in a browser, open the app's store listing, or share a text invitation. initView
 * must run before settingUpOnClickListener, because the listeners are attached to the lateinit
 * views that initView looks up.
 */
package com.velnorex.videoaudioeditor.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.velnorex.videoaudioeditor.R

class SplashActivity : AppCompatActivity() {
    private lateinit var letsGo:ImageView
    private lateinit var privacyPolicy:ImageView
    private lateinit var rateApp:ImageView
    private lateinit var shareApp:ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        initView()
        settingUpOnClickListener()
    }

    private fun initView(){
        letsGo =findViewById(R.id.imageView_letsGo)
        privacyPolicy =findViewById(R.id.imageView_privacyPolicy)
        rateApp =findViewById(R.id.imageView_rateUs)
        shareApp =findViewById(R.id.imageView_share)
    }


    private fun settingUpOnClickListener(){
        letsGo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The splash screen is not finished here, so it stays on the back stack beneath
                // MainActivity.
                val intent = Intent(applicationContext,MainActivity::class.java)
                startActivity(intent)
            }
        })

        privacyPolicy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent =  Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse("https://policy.example/")
                // resolveActivity checks for a handler first, so a device with no browser gets a
                // toast instead of an ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(applicationContext,"Install any browser and try again",Toast.LENGTH_LONG).show()
                }
            }
        })

        rateApp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The market scheme needs a store app; without one, startActivity throws
                // ActivityNotFoundException, which is caught here to show a toast.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(this@SplashActivity, " unable to find market app", Toast.LENGTH_LONG)
                        .show()
                }
            }
        })

        shareApp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Builds a plain-text share with the app name as its subject and a store link
                // built from the package name. The chooser makes the user pick a target app on
                // every share.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                share.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey I am using this awesome app MOVIE MAKER !\n Create your own movie with this app.\n MAKE YOUR MEMORIES MORE MEMORABLE.\n" +
                            "Welcome Visit http://play.google.com/" + packageName
                )
                startActivity(Intent.createChooser(share, "choose one"))
            }

        })


    }
}

/*
 * Shows the videos found in the app's main directory as a staggered grid and lets the user play,
 * share or delete each one. onCreate runs initData before initUI because initUI hands the
 * RecyclerView the adapter that initData builds. loadMedias then streams each Media on an io
 * thread and adds it to that adapter on the main thread. The list given to the adapter is also
 * read by playVideo and by onComplete. A tap opens a three-button dialog: play waits for a loaded
 * interstitial ad to close first, and delete asks the ad manager to show an interstitial after
 * removing the file.
 */
package com.velnorex.videoaudioeditor.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.deep.videotrimmer.utils.FileUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.velnorex.videoaudioeditor.BaseActivity
import com.velnorex.videoaudioeditor.R
import com.velnorex.videoaudioeditor.ads.AdsManager
import com.velnorex.videoaudioeditor.fileexplorer.data.StorageHelper
import com.velnorex.videoaudioeditor.fileexplorer.model.Album
import com.velnorex.videoaudioeditor.fileexplorer.model.Media
import com.velnorex.videoaudioeditor.fileexplorer.provider.CPHelper
import com.velnorex.videoaudioeditor.misc.GridSpacingItemDecoration
import com.velnorex.videoaudioeditor.ui.adapter.MyStudioVideoAdapter
import com.velnorex.videoaudioeditor.ui.player.PlayerActivity
import com.velnorex.videoaudioeditor.utils.AlertDialogHelper
import com.velnorex.videoaudioeditor.utils.CommonUtils
import com.velnorex.videoaudioeditor.utils.RealPathUtil
import com.velnorex.videoaudioeditor.utils.StorageUtil
import com.velnorex.videoaudioeditor.utils.TimeUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import androidx.core.content.FileProvider

import kotlinx.android.synthetic.main.activity_my_studio.*

import java.io.File

class MyStudioActivity : BaseActivity() {
    val TAG = MyStudioActivity::class.java.simpleName
    /**
     * Empty album whose path initData sets to the app's main directory; loadMedias passes it to
     * CPHelper.getVideoMediaFromStorage as the source of the video query.
     */
    val mAlbum = Album.getEmptyAlbum()
    /**
     * List given to the adapter; playVideo copies it for the player, and onComplete reads its size
     * to choose whether the empty-state text is shown.
     */
    val mListOfTrimmedVideo = ArrayList<Media>()
    lateinit var mMyStudioVideoAdapter: MyStudioVideoAdapter
    /**
     * Subscription captured in onSubscribe so onDestroy can dispose it and stop further stream
     * callbacks.
     */
    private var mDisposable: Disposable? = null

    companion object {
        /**
         * No extras are passed; the screen finds its own content in onCreate.
         */
        fun intent(activity: Activity) {
            val myIntent = Intent(activity, MyStudioActivity::class.java)
            activity.startActivity(myIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_studio)
        initData()
        initUI()
        loadMedias()
        loadBannerAds()
        AdsManager.getInstance(this).loadInterstitialAds()
    }

    private fun initUI() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.label_my_studio)
        }

        // The same count drives both the spacing decoration and the layout manager, so the gaps
        // line up with the spans.
        val columnCount = columnsCount()
        val spacesItemDecoration =
            GridSpacingItemDecoration(columnCount, CommonUtils.pxToDp(2, getActivity()), true)
        rv_videos_studio.setHasFixedSize(true)
        rv_videos_studio.layoutManager =
            StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
        rv_videos_studio.itemAnimator = DefaultItemAnimator()
        rv_videos_studio.addItemDecoration(spacesItemDecoration)
        rv_videos_studio.adapter = mMyStudioVideoAdapter
    }

    private fun onClickListener(action: Any) {
        // Only Media payloads get the dialog; any other tap payload does nothing.
        if (action is Media) {
            val mAlertDialogHelper = AlertDialogHelper(getActivity())
            mAlertDialogHelper.setCallBack(object : AlertDialogHelper.AlertDialogListener {
                override fun onPositiveClick(from: Int) {
                    // When an interstitial is ready, playback is deferred to onAdClosed; otherwise
                    // the video plays at once.
                    if (AdsManager.getmInterstitialAd(this@MyStudioActivity).isLoaded) {
                        AdsManager.getmInterstitialAd(getActivity()).adListener =
                            object : AdListener() {
                                override fun onAdClicked() {
                                    super.onAdClicked()
                                }

                                override fun onAdFailedToLoad(errorCode: Int) {
                                    super.onAdFailedToLoad(errorCode)
                                }

                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    playVideo(action)
                                }
                            }
                        AdsManager.getInstance(getActivity()).showInterstitialAd()
                    } else {
                        playVideo(action)
                    }
                }

                override fun onNegativeClick(from: Int) {
                    // Shares a content URI from the FileProvider authority named after the package
                    // plus ".provider" rather than a raw path, then closes this screen.
                    val videoUri = FileProvider.getUriForFile(
                        getActivity(),
                        getActivity().packageName + ".provider",
                        File(action.path)
                    )
                    CommonUtils.shareFile(getActivity(), videoUri, "video/*")
                    this@MyStudioActivity.finish()
                }

                override fun onNeutralClick(from: Int) {
                    // The file path is resolved from the media's content URI and the file is
                    // deleted. The item is then dropped from the adapter, and notifyDataSetChanged
                    // redraws the whole grid.
                    StorageHelper.deleteFile(
                        getActivity(),
                        File(RealPathUtil.getPathFromUri(getActivity(), action.uri))
                    )

                    mMyStudioVideoAdapter.removeOneMedia(action)
                    mMyStudioVideoAdapter.notifyDataSetChanged()
                    // A plain listener replaces any left by an earlier tap, so closing the ad
                    // opens nothing.
                    AdsManager.getmInterstitialAd(getActivity()).adListener = object : AdListener() {}
                    AdsManager.getInstance(this@MyStudioActivity).showInterstitialAd()

                }
            })
            mAlertDialogHelper.showAlertDialog(
                getActivity().getString(R.string.app_name),
                getActivity().getString(R.string.msg_choose_action),
                getActivity().getString(R.string.action_play),
                getActivity().getString(R.string.action_share),
                getActivity().getString(R.string.action_delete)
            )
        }
    }

    fun playVideo(action: Media) {
        // indexOf relies on Media equality to find the tapped item; for example, tapping the third
        // video sends current_position 2.
        val pos = mListOfTrimmedVideo.indexOf(action)
        val toPlayerActivity =
            Intent(getActivity(), PlayerActivity::class.java)
        toPlayerActivity.action = "VIEW_LIST"
        // The ArrayList constructor copies the list, so later removals from the grid do not change
        // what the intent carries.
        toPlayerActivity.putExtra(
            "list_status",
            ArrayList<Media>(mListOfTrimmedVideo)
        )
        toPlayerActivity.putExtra("current_position", pos)
        startActivity(toPlayerActivity)
    }

    private fun initData() {
        // Must run before initUI, which reads the lateinit mMyStudioVideoAdapter.
        mAlbum.setPath(FileUtils.getAppMainDirectory(getActivity()).absolutePath)
        mMyStudioVideoAdapter = MyStudioVideoAdapter(
            getActivity(),
            mListOfTrimmedVideo,
            { action -> onClickListener(action) },
            { action -> onLongClickListener(action) }
        )
    }

    /**
     * Each emitted Media gets a readable size and, when its duration is positive, a formatted
     * duration. It is then appended to the grid as it arrives, so items appear one by one.
     */
    private fun loadMedias() {
        CPHelper.getVideoMediaFromStorage(getActivity(), mAlbum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Media> {
                override fun onNext(media: Media) {
                    media.apply {
                        setSizeInUnit(StorageUtil.convertStorage(media.size))
                        // A duration of zero or less leaves the readable time unset.
                        if (duration > 0) {
                            setHumanReadAbleTime(TimeUtil.getDurationBreakdown(duration))
                        }
                    }
                    mMyStudioVideoAdapter.add(media)
                }

                // An error ends the stream without onComplete, so it is logged and txt_no_video
                // is set the same way.
                override fun onError(e: Throwable) {
                    Log.e(TAG, "loadMedias", e)
                    onComplete()
                }

                override fun onComplete() {
                    Log.d(TAG, "onComplete = size =  ${mListOfTrimmedVideo.size}")
                    if (mListOfTrimmedVideo.size > 0) {
                        txt_no_video.visibility = View.GONE
                    } else {
                        txt_no_video.visibility = View.VISIBLE
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }
            })
    }


    /**
     * Dispatches on the view id; only img_audio_gallary opens the audio selection screen, and
     * other ids do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_audio_gallary -> {
                AudioSelectActivity.intentAudioStudioActivity(getActivity())
            }
        }
    }

    fun columnsCount(): Int {
        // Portrait gives 3 columns; landscape and an undefined orientation both give 4.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 3 // portrait phone mode
        }
        return 4 // landscape phone mode

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves the same as the back key.
        if (item.itemId == android.R.id.home) {
            getActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Load failures are only logged with their error code; no retry is made.
     */
    private fun loadBannerAds() {
        val adRequest = AdRequest.Builder().build()
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                Log.d(TAG, "onAdFailedToLoad = $errorCode")
            }

        }
        adView.loadAd(adRequest)
    }

    /**
     * The banner follows the activity lifecycle: it is resumed here, paused before super.onPause
     * and destroyed in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Disposing the load subscription first keeps onNext and onComplete from touching the
        // adapter or views after destruction.
        mDisposable?.dispose()
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Returns this activity, so code inside anonymous listeners can get the Activity without a
     * qualified this.
     */
    fun getActivity(): Activity {
        return this
    }

    private fun onLongClickListener(action: Any) {

    }
}

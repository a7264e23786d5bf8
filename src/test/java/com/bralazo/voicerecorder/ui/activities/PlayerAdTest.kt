/*
 * Robolectric tests of the player screen's ads over a two-buffer TestAudio recording. StoreBilling
 * is reset after each test so that a paid state does not carry into the next one.
 */
package com.bralazo.voicerecorder.ui.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ViewIds
import app.util.PlaybackHelper
import com.bralazo.voicerecorder.App
import com.bralazo.voicerecorder.R
import com.bralazo.voicerecorder.models.Recording
import com.bralazo.voicerecorder.view.AdContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.billing.StoreBilling
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerAdTest {

    @After
    fun resetStore() = StoreBilling.reset()

    private fun openPlayer(): PlayerActivity {
        val dir = App.instance.filesDir
        val file = TestAudio.install(File(dir, "a.m4a"), TestAudio.pcm(1000, 2000), 44100, 1, 100_000, 2000)
        PlaybackHelper.setCurrentRecording(Recording(1, "a", file.path, 0, 2, file.length()))
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        // NativeAdBase.loadAd answers through a post to the main looper, so this idle is what lets
        // the banner's ad load.
        shadowOf(Looper.getMainLooper()).idle()
        return player
    }

    @Test
    fun unpaidUserSeesTheBannerPaidUserNone() {
        val banner = openPlayer().findViewById<AdContainer>(ViewIds.listen_ad_layout)
        assertEquals(View.VISIBLE, banner.visibility)
        // "Test ad: " plus the placement id is what NativeAdBase.getAdHeadline returns once
        // loaded, so the text shows that the load completed.
        assertEquals("Test ad: ad_player_banner", banner.findViewById<TextView>(R.id.bm).text.toString())

        StoreBilling.setPaid(true)
        // The billing manager is refreshed so it reads the paid state before the second player is
        // built.
        App.instance.billingManager.refresh()
        val paidBanner = openPlayer().findViewById<AdContainer>(ViewIds.listen_ad_layout)
        assertEquals(View.INVISIBLE, paidBanner.visibility)
        assertEquals(0, paidBanner.childCount)
    }

    @Test
    fun leavingWithoutAnInterstitialCloses() {
        val player = openPlayer()
        player.onBackPressed()
        assertTrue(player.isFinishing)
        // GONE shows that no interstitial loading view appeared before the screen closed.
        assertEquals(View.GONE, player.findViewById<View>(ViewIds.load_ad).visibility)
    }
}

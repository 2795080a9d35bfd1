/*
 * Checks the launchpad screens under Robolectric. It confirms that each of the menu's eight tiles
 * starts its own pad activity, and that a pad's buttons play the right WAV from the first or
 * second bank. Every MediaPlayer the app creates is reported to a listener that keeps its shadow
 * in lastPlayer, and every data source gets fixed media info so playback can start. assertPlays
 * clears lastPlayer, taps one pad and compares the new player's data source with one built from
 * the named asset's offset in the APK. For that reason the setUp transform and that lookup must
 * use the same "apk@" form.
 */
package com.melrerex.drumpad.simpledrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.melrerex.drumpad.simpledrum.activity.LaunchPadsActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumAcousticActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumElectricActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumElectroActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumHipHopActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumKickActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumPadActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumPartyActivity;
import com.melrerex.drumpad.simpledrum.activity.launchpads.DrumSmartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LaunchPadsTest {
    private ShadowMediaPlayer lastPlayer;

    @Before
    public void setUp() {
        // A pad opens its WAV as a slice of the APK: name the data source by that slice's offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        // Gives every data source a 250 ms duration and no preparation delay, so whatever source a
        // pad sets can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Runs for each MediaPlayer created, so after a tap lastPlayer holds the shadow of the
        // player that tap made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
    }

    @Test
    public void eachTileOpensItsPadScreen() {
        LaunchPadsActivity menu = Robolectric.buildActivity(LaunchPadsActivity.class).setup().get();
        // Tiles and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] tiles = {R.id.rl_drum_pad, R.id.rl_electro_drums, R.id.iv_2, R.id.iv_3, R.id.iv_4,
                R.id.iv_5, R.id.iv_6, R.id.iv_7};
        Class<?>[] screens = {DrumPadActivity.class, DrumElectroActivity.class,
                DrumSmartActivity.class, DrumElectricActivity.class, DrumKickActivity.class,
                DrumAcousticActivity.class, DrumHipHopActivity.class, DrumPartyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the start
            // caused by its own click.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass throws if a screen does not extend DrumPadActivity, so every launched
            // screen must be one.
            DrumPadActivity pad = (DrumPadActivity) Robolectric
                    .buildActivity(screens[i].asSubclass(DrumPadActivity.class), next).setup().get();
            // btn12 is the last of the twelve pads, so finding it shows the full pad grid was
            // inflated for that kit.
            assertNotNull(pad.findViewById(R.id.btn12));
        }
    }

    @Test
    public void padPlaysItsSoundFromTheFirstBank() throws Exception {
        DrumPadActivity pad = Robolectric.buildActivity(DrumKickActivity.class).setup().get();
        assertPlays(pad, R.id.btn1, "pad01_kick.wav");
        assertPlays(pad, R.id.btn12, "pad12_shaker.wav");
    }

    @Test
    public void switchReachesTheSecondBankAndBack() throws Exception {
        DrumPadActivity pad = Robolectric.buildActivity(DrumPartyActivity.class).setup().get();
        // One switch moves btn1..btn12 to pads 13..24, an offset of 12: btn1 plays pad13 and btn12
        // plays pad24.
        pad.findViewById(R.id.switch_btn).performClick();
        ImageView first = pad.findViewById(R.id.btn1);
        assertEquals(R.drawable.ic_green_drum_pad, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertPlays(pad, R.id.btn1, "pad13_pluck_c3.wav");
        assertPlays(pad, R.id.btn12, "pad24_pluck_e5.wav");

        // A second switch returns to the first bank and the orange pad image.
        pad.findViewById(R.id.switch_btn).performClick();
        assertEquals(R.drawable.ic_orange_drum_pad, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertPlays(pad, R.id.btn1, "pad01_kick.wav");
    }

    /** Taps the pad and checks that a new player is playing exactly the named asset. */
    private void assertPlays(DrumPadActivity pad, int padId, String asset) throws Exception {
        // Cleared first so a player from an earlier tap cannot make the check pass; if the tap
        // creates none, the next lines fail with a NullPointerException.
        lastPlayer = null;
        pad.findViewById(padId).performClick();
        // openFd returns the asset's slice of the APK, and its start offset is the value the setUp
        // transform turns into the source name.
        long offset = pad.getAssets().openFd(asset).getStartOffset();
        assertEquals(asset, DataSource.toDataSource("apk@" + offset), lastPlayer.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
    }
}

/*
 * The Smart launch-pad screen. It is DrumPadActivity as it is: the same twelve pads, the same two
 * banks of WAV sounds from the assets root, the same switch and layout.
 */
package com.melrerex.drumpad.simpledrum.activity.launchpads;

public class DrumSmartActivity extends DrumPadActivity {
}

/*
 * The Electronic kit screen. It is DrumDoubleBassActivity as it is: the same pads, sounds, song picker, recorder
 * and layout.
 */
package com.melrerex.drumpad.simpledrum.activity.drums;

public class DrumElectronicActivity extends DrumDoubleBassActivity {
}

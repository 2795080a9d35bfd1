/*
 * The Ludwing kit screen. It is DrumBasicActivity as it is: the same pads, sounds, song picker, recorder
 * and layout.
 */
package com.melrerex.drumpad.simpledrum.activity.drums;

public class DrumLudwingActivity extends DrumBasicActivity {
}

/*
 * The Africa kit screen. It is DrumJazzActivity as it is: the same pads, sounds, song picker, recorder
 * and layout.
 */
package com.melrerex.drumpad.simpledrum.activity.drums;

public class DrumAfricaActivity extends DrumJazzActivity {
}

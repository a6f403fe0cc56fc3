/*
 * Stand-in for the 360 game-centre SDK's screen, which can't be had here: a plain, empty activity.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}

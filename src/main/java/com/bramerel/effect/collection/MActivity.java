package com.bramerel.effect.collection;

import android.app.Activity;

/**
 * The base of the app's main screen.
 */
public class MActivity extends Activity {
}

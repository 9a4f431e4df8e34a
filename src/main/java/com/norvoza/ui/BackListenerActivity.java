/*
 * Lets an activity accept a listener that handles back presses.
 */
package com.norvoza.ui;

import com.norvoza.ui.components.BackPressedListener;

public interface BackListenerActivity {

    void setBackPressedListener(BackPressedListener backPressedListener);
}

package com.norvoza.ui.components;

/**
 * Lets a component handle BACK before the default device behavior runs.
 */
public interface BackPressedListener {

    /**
     * Performs specific action when BACK button is pressed
     * @return True if action was performed, otherwise false (device will perform default behavior)
     */
    public boolean doBack();

}

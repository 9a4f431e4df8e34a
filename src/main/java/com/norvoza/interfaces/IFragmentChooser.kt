/*
 * Contract for switching to a fragment class, with or without a Bundle.
 */
package com.norvoza.interfaces

import android.os.Bundle

interface IFragmentChooser {
    fun showFragment(fragment: Class<*>)

    fun showFragment(fragment: Class<*>, bundle: Bundle)
}

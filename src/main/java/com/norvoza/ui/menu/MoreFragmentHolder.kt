/*
 * Hosts a stack of child fragments that replace one another in moreContainer through the child
 * fragment manager. A newly created holder opens MoreMenuFragment with its own arguments, and
 * callers of showFragment push further screens onto the back stack. createFragment chooses the
 * class, either the requested one or the one mapped from a Page stored under SHOW_OPTION, and
 * hands the new fragment a copy of the arguments. Hiding the holder, or pausing it while
 * shouldClearFragment is set, unwinds the stack through clearFragment.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvoza.R
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.interfaces.IFragmentChooser
import com.norvoza.models.Page

class MoreFragmentHolder : Fragment(), IFragmentChooser {

    companion object {
        const val RATING = "rating"
        const val SUBJECT = "subject"
        /**
         * Argument key for a serializable Page; when present, the Page decides the fragment class
         * instead of the class passed to showFragment.
         */
        const val SHOW_OPTION = "show_option"
    }

    private var fragment: Fragment? = null
    private var shouldClearFragment: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.more_fragment_holder, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the child fragment manager restores its own
        // fragments, so the menu is not added a second time.
        if (savedInstanceState == null) {
            showFragment(MoreMenuFragment::class.java, arguments)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            clearFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the flag, so onPause clears only if the flag is set again while the
        // holder is resumed.
        shouldClearFragment = false
    }

    override fun onPause() {
        super.onPause()
        if (shouldClearFragment)
            clearFragment()
    }

    override fun showFragment(aClass: Class<*>?) {
        showFragment(aClass, Bundle())
    }

    override fun showFragment(aClass: Class<*>?, arguments: Bundle?) {
        val newFragment = createFragment(aClass, arguments)

        if (newFragment != null) {
            try {
                childFragmentManager.beginTransaction()
                    .replace(R.id.moreContainer, newFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                // A commit that throws IllegalStateException is reported through
                // captureSilencedExceptions instead of crashing.
                captureSilencedExceptions(e)
            }
        }
    }

    private fun createFragment(aClass: Class<*>?, arguments: Bundle?): Fragment? {
        val clazz: Class<*>
        val fragment: Fragment?
        if (activity != null) {
            // A page passed in the arguments overrides the requested fragment class
            if (arguments != null && arguments.containsKey(SHOW_OPTION)) {
                val page = arguments.getSerializable(SHOW_OPTION) as Page?
                clazz = Page.getClass(page)
            } else {
                // Throws when neither a class nor SHOW_OPTION is supplied.
                clazz = aClass!!
            }
            val instantiate = childFragmentManager.fragmentFactory
                .instantiate(requireActivity().classLoader, clazz.name)
            if (arguments != null) {
                instantiate.arguments = Bundle(arguments)
                // The caller's bundle is emptied after the copy, so a reused bundle cannot open
                // the same SHOW_OPTION page twice.
                arguments.clear()
            }
            fragment = instantiate
        } else {
            fragment = null
        }
        return fragment
    }

    private fun clearFragment() {
        // With two or more entries, only the top entry is popped; with one or none, the tracked
        // fragment is removed if it is set.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
        } else {
            if (fragment != null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(fragment!!)
                transaction.commit()
            }
        }
        fragment = null
    }
}

/*
 * Hosts the pages of the more tab in a child container, starting with MoreMenuFragment and
 * swapping in other pages when showFragment is called. createFragment builds each page from its
 * class name, but a Page stored under SHOW_OPTION in the bundle picks the class instead.
 * Unselecting the tab sets a flag, and the next onPause then clears the shown page; hiding the
 * fragment clears it at once. Clearing pops one back stack entry if there is one, otherwise it
 * removes the first page.
 */
package com.norvoza.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoza.R;

public class MoreFragmentHolder extends Fragment implements MainActivityTabFragment, IFragmentChooser {
    private boolean shouldClearFragment;

    public final static String SUBJECT = "subject";
    public final static String RATING = "rating";

    private Fragment fragment;
    public final static String SHOW_OPTION = "show_option";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_fragment_holder, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // After a restore the child manager already holds the page, so only the reference is
            // taken and nothing is added twice.
            fragment = getChildFragmentManager().findFragmentById(R.id.moreContainer);
            return;
        }

        Class clazz = MoreMenuFragment.class;
        Bundle bundle = getArguments();
        // The arguments may carry SHOW_OPTION, so the first page need not be the menu; for example
        // Page.MESSAGES opens MessagesFragment here.
        fragment = createFragment(clazz, bundle);

        if (fragment != null) {
            try {
                getChildFragmentManager().beginTransaction()
                    .add(R.id.moreContainer, fragment)
                    .commit();
            } catch (IllegalStateException ignore) {
                // Ignored: the transaction can't be committed once the state has been saved.
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            clearFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting on resume means only an unselect after the latest resume clears the page at
        // the next pause.
        shouldClearFragment = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shouldClearFragment) {
            clearFragment();
        }
    }

    @Override
    public void showFragment(Class clazz) {
        showFragment(clazz, new Bundle());
    }

    @Override
    public void showFragment(Class clazz, Bundle bundle) {
        // This local shadows the field, so the field keeps only the first page, and pages shown
        // here are tracked only through the back stack.
        Fragment fragment = createFragment(clazz, bundle);

        if (fragment != null) {
            try {
                // Each page goes on the back stack, so back returns to the previous page;
                // commitAllowingStateLoss lets this run even after state has been saved.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.moreContainer, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignore) {
                // Ignored: the fragment manager may reject the transaction.
            }
        }
    }

    private Fragment createFragment(Class clazz, Bundle bundle) {
        Fragment fragment = null;

        Context context = getActivity();

        // With no attached activity, null is returned and both callers skip the transaction.
        if (context != null) {
            if (bundle != null && bundle.containsKey(SHOW_OPTION)) {
                // A SHOW_OPTION entry overrides clazz; the stored Serializable must be a Page or
                // the cast throws.
                clazz = Page.getClass((Page) bundle.getSerializable(SHOW_OPTION));
            }

            fragment = Fragment.instantiate(context, clazz.getName());
            if (bundle != null) {
                // The page gets a copy and the caller's bundle is then emptied, so reusing that
                // bundle, such as this holder's own arguments, does not apply SHOW_OPTION again.
                fragment.setArguments(new Bundle(bundle));
                bundle.clear();
            }
        }
        return fragment;
    }


    private void clearFragment() {
        // Only the top entry is popped, so with two stacked pages one remains.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
        } else if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        // With the field now null, a second clear with an empty back stack does nothing.
        fragment = null;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {
        // The clear itself waits for onPause, which reads this flag.
        shouldClearFragment = true;
    }
}

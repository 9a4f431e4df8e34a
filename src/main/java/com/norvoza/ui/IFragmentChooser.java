package com.norvoza.ui;

import android.os.Bundle;

public interface IFragmentChooser {
    void showFragment(Class fragmentClass);
    void showFragment(Class fragmentClass, Bundle arguments);
}

package com.norvoza.ui;

public interface MainActivityTabFragment {
    public void onTabSelected();
    public void onTabUnselected();
}

package com.norvoza.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvoza.databinding.FragmentHomeHostBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The home tab: its layout holds the tab's own nav host (nav_graph_home_host), so the
 * tab keeps its back stack while other tabs are shown.
 */
@AndroidEntryPoint
class HomeHostFragment : Hilt_HomeHostFragment() {
    private var binding: FragmentHomeHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

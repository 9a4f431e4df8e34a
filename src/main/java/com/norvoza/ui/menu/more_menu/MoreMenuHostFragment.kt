package com.norvoza.ui.menu.more_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvoza.databinding.FragmentMoreMenuHostBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The more menu tab: its layout holds the tab's own nav host (nav_graph_more_menu_host), so the
 * tab keeps its back stack while other tabs are shown.
 */
@AndroidEntryPoint
class MoreMenuHostFragment : Hilt_MoreMenuHostFragment() {
    private var binding: FragmentMoreMenuHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMoreMenuHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

package com.norvoza.ui.dialer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvoza.databinding.FragmentDialerHostBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dialer tab: its layout holds the tab's own nav host (nav_graph_dialer_host), so the
 * tab keeps its back stack while other tabs are shown.
 */
@AndroidEntryPoint
class DialerHostFragment : Hilt_DialerHostFragment() {
    private var binding: FragmentDialerHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDialerHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

package com.norvoza.ui.call_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvoza.databinding.FragmentCallHistoryHostBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The recents tab: its layout holds the tab's own nav host (nav_graph_recents_host), so the
 * tab keeps its back stack while other tabs are shown.
 */
@AndroidEntryPoint
class CallHistoryHostFragment : Hilt_CallHistoryHostFragment() {
    private var binding: FragmentCallHistoryHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCallHistoryHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

package com.norvoza.ui.contact_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvoza.databinding.FragmentConatctListHostBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The contacts tab: its layout holds the tab's own nav host (nav_graph_contact_list_host), so the
 * tab keeps its back stack while other tabs are shown.
 */
@AndroidEntryPoint
class ContactListHostFragment : Hilt_ContactListHostFragment() {
    private var binding: FragmentConatctListHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentConatctListHostBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

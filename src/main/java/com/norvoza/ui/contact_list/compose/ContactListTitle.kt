/*
 * Puts the contact_detail_title string resource into the shared top bar title component.
 */
package com.norvoza.ui.contact_list.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle

@Composable
fun ContactListTitle() {
    Talk360TopBarTitle(stringResource(R.string.contact_detail_title))
}

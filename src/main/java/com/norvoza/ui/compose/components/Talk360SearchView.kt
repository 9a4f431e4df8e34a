/*
 * Shows a styled single-line text field whose text belongs to the caller, with each edit reported
 * through onQueryChanged. A remembered focus requester links the field to a launched effect that
 * requests focus when showKeyboard is true.
 */
package com.norvoza.ui.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80

/**
 * A one-line search field with a leading search icon. showKeyboard focuses the field, which opens
 * the keyboard.
 */
@Composable
fun Talk360SearchView(
    query: String,
    modifier: Modifier = Modifier,
    @StringRes hint: Int = R.string.menu_search,
    showKeyboard: Boolean = false,
    onQueryChanged: (String) -> Unit
) {
    // Remembered so one requester lasts across recompositions. The focusRequester modifier below
    // attaches it before the effect runs.
    val focusRequester = remember { FocusRequester() }
    // Keyed on showKeyboard, the effect reruns only when the flag changes. Going from false to
    // true focuses the field again, but staying true through recompositions asks for nothing.
    LaunchedEffect(showKeyboard) {
        // Setting the flag to false does not clear focus; the request is simply skipped.
        if (showKeyboard) focusRequester.requestFocus()
    }
    // The field shows query exactly as given, so typed characters appear only once onQueryChanged
    // feeds them back into query. Both indicator colours are transparent, so no underline is drawn
    // whether or not the field is focused.
    TextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        singleLine = true,
        placeholder = { Text(text = stringResource(hint), color = SpaceBlue50) },
        leadingIcon = { Icon(painterResource(R.drawable.ic_search), null) },
        textStyle = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue80),
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = GreyButtonColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

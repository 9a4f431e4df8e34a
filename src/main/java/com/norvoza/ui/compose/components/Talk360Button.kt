package com.norvoza.ui.compose.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A button label given as a string resource.
 */
sealed class CustomString {
    data class Resource(@StringRes val id: Int) : CustomString()
}

/**
 * Talk360TextButton with a label from a CustomString, which can be disabled.
 */
@Composable
fun Talk360Button(
    text: CustomString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val label = when (text) {
        is CustomString.Resource -> stringResource(text.id)
    }
    Talk360TextButton(text = label, modifier = modifier, enabled = enabled, onClick = onClick)
}

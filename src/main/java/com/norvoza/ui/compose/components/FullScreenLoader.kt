/*
 * Fills the available space and centers an indeterminate circular progress indicator in it as a
 * full-screen loading state; a caller's modifier is applied before the fill.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun FullScreenLoader(modifier: Modifier = Modifier) {

    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(enabled = false) {}
    ) {
        // The Row only wraps the single spinner so that align can center it in the Box; with one
        // child, the Start and Top settings change nothing.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircularProgressIndicator()
        }
    }
}

@Preview
@Composable
private fun PreviewFullScreenLoader() {
    Talk360Theme {
        FullScreenLoader()
    }
}

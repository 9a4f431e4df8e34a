package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Transparent
/**
 * A customized Scaffold that provides a top bar and system bar handling.
 *
 * @param modifier The modifier to be applied to the Scaffold.
 * @param isModal Whether this screen is presented modally.
 * @param darkIcons Whether to use dark icons in the system bars. Default is true.
 * @param useSystemUiController Whether to use the SystemUiController to make the system bars transparent. True by default.
 * @param onBackPressed Optional callback for handling back/close navigation.
 * @param title Optional composable for the title.
 * @param topBarActions Optional composable for actions to display in the top bar.
 * @param customTopBar Optional custom top bar composable. If provided, overrides the default Talk360TopBar.
 * @param content The content to be displayed in the Scaffold body.
 */
@Composable
fun Talk360Scaffold(
    modifier: Modifier = Modifier,
    isModal: Boolean = false,
    darkIcons: Boolean = true,
    useSystemUiController: Boolean = true,
    onBackPressed: (() -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    topBarActions: (@Composable RowScope.() -> Unit)? = null,
    customTopBar: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // When this flag is false the system bars are left untouched, keeping whatever colors an
    // earlier screen applied.
    if (useSystemUiController) {
        val systemUiController = rememberSystemUiController()
        // The effect runs when it first enters composition and again only when the controller
        // instance or darkIcons changes, not on every recomposition.
        DisposableEffect(systemUiController, darkIcons) {
            systemUiController.setSystemBarsColor(
                color = Transparent,
                darkIcons = darkIcons
            )
            // Nothing is restored on dispose, so the bar colors set here stay in place after this
            // screen leaves until another screen sets its own.
            onDispose {}
        }
    }

    // If customTopBar is given, title, topBarActions, isModal and onBackPressed are all ignored,
    // because they only feed the default top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            if (customTopBar != null) {
                // Use the custom top bar if provided
                customTopBar()
            } else {
                // Otherwise use the default Talk360TopBar
                Talk360TopBar(
                    title = title,
                    actions = topBarActions,
                    isModal = isModal,
                    onBackPressed = onBackPressed
                )
            }
        },
        content = content
    )
}

@Preview(showBackground = true)
@Composable
private fun Talk360ScaffoldPreview() {
    Talk360Theme {
        Talk360Scaffold(
            title = {
                Text("Sample App")
            },
            topBarActions = {
                Text("Settings")
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Empty content for preview
            }
        }
    }
}

/**
 * This differs from the first preview only by having no top bar actions; isModal is passed with
 * its default value.
 */
@Preview(showBackground = true)
@Composable
private fun Talk360ScaffoldDetailPreview() {
    Talk360Theme {
        Talk360Scaffold(
            isModal = false,
            title = {
                Text("Details")
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Empty content for preview
            }
        }
    }
}

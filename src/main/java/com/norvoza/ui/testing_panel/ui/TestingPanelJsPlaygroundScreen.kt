/*
 * Shows a test screen that hosts a WebView for the JS Playground URL from the panel state, inside
 * a scaffold with a title and a back action. One WebView is kept per context. On each composition
 * it is set up with JavaScript, default caching, an optional "device" bridge and a client that
 * follows only same-host links. The optional callback receives it when AndroidView first creates
 * it. Vertical drags are turned into WebView scrolls, and the view is stopped and destroyed when
 * it leaves composition.
 */
package com.norvoza.ui.testing_panel.ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelState
import com.norvoza.ui.testing_panel.WebViewCallback
import timber.log.Timber
import kotlin.math.roundToInt

@Composable
fun TestingPanelJsPlaygroundScreen(
    state: TestingPanelState,
    modifier: Modifier = Modifier,
    javascriptMethodHandler: JavascriptMethodHandler? = null,
    webViewCallback: WebViewCallback? = null,
    onBackPressed: () -> Unit
) {
    // With no URL the composable logs and returns before creating any WebView, so it emits no UI
    // at all.
    val jsPlaygroundUrl = state.jsPlaygroundWebUrl
        ?: run {
            Timber.e("JS Playground web url is null")
            return
        }
    val context = LocalView.current.context

    // Keyed on context, so recompositions reuse the same WebView; a new context builds a fresh
    // one.
    val customWebView = remember(context) {
        CustomWebView(context)
    }

    // When the key instance changes or the screen leaves composition, the old WebView is stopped
    // and destroyed.
    DisposableEffect(customWebView) {
        onDispose {
            customWebView.stopLoading()
            customWebView.destroy()
        }
    }

    // Drag delta is subtracted from scrollY and clamped to 0 through verticalScrollRange; e.g.
    // scrollY 100, delta 30 scrolls to 70 and reports 30 consumed, while scrollY 0, delta 20 stays
    // at 0 and consumes 0, leaving the rest to parents.
    val scrollableState = rememberScrollableState { deltaScroll ->
        val previousScrollY = customWebView.scrollY
        val newScrollY = (previousScrollY - deltaScroll)
            .coerceIn(0f, customWebView.verticalScrollRange.toFloat())
        customWebView.scrollTo(0, newScrollY.roundToInt())
        val consumed = previousScrollY - customWebView.scrollY
        consumed.toFloat()
    }

    // Runs on every recomposition, reapplying settings, the bridge and a new client to the same
    // WebView.
    configureWebViewSettings(customWebView, javascriptMethodHandler)

    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onBackPressed,
        title = { Text(text = "JS Playground") },
        content = { paddingValues ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                    .fillMaxSize()
            ) {
                val (bottomBar, webView) = createRefs()
                // The factory runs once per AndroidView; update runs on recompositions and only
                // loads when the URL differs.
                AndroidView(
                    factory = {
                        webViewCallback?.onWebViewInitialized(customWebView)
                        customWebView
                    },
                    update = { currentWebView ->
                        // Don't reload if the current WebView already has this URL loaded
                        if (currentWebView.url != jsPlaygroundUrl) {
                            currentWebView.loadUrl(jsPlaygroundUrl)
                        }
                    },
                    modifier = Modifier
                        .scrollable(orientation = Orientation.Vertical, state = scrollableState)
                        .constrainAs(webView) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The WebView ends 50dp above the empty bottom anchor box.
                            bottom.linkTo(bottomBar.top, margin = 50.dp)
                        }
                )
                // Empty box pinned to the bottom edge, used only as an anchor for the WebView's
                // bottom constraint.
                Box(
                    modifier = Modifier.constrainAs(bottomBar) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                )
            }
        }
    )
}

private fun configureWebViewSettings(
    webView: WebView,
    javascriptMethodHandler: JavascriptMethodHandler?
) {
    val client = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            // Navigations to the same host as the current page load in this same WebView; all
            // others are not loaded. Returning true tells the WebView the request was handled here.
            val target = request?.url ?: return true
            // Without a current page URL there is no host to compare, so the navigation is
            // dropped.
            val current = view?.url?.let { Uri.parse(it) } ?: return true
            if (target.host == current.host) {
                view.loadUrl(target.toString())
            }
            return true
        }
    }
    webView.settings.javaScriptEnabled = true
    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT

    javascriptMethodHandler?.let {
        // Page scripts can call the handler's exposed methods through the global "device" object.
        webView.addJavascriptInterface(it, "device")
    }

    webView.webViewClient = client
}

@Preview
@Composable
private fun TestingPanelJsPlaygroundScreenPreview() {
    // Uses a default state and an empty handler implementation, so the preview depends on the
    // state's default URL.
    Talk360Theme {
        TestingPanelJsPlaygroundScreen(
            state = TestingPanelState(),
            onBackPressed = {},
            javascriptMethodHandler = object : JavascriptMethodHandler {}
        )
    }
}

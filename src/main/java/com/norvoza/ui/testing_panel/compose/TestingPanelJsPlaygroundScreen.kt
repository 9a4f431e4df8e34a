/*
 * Shows a WebView page that can be driven by JavaScript calls typed into a text field, inside a
 * scaffold with a back action. The URL comes from the UI state, and nothing is drawn when it is
 * null. The WebView is created once per context and configured with JavaScript and an optional
 * "device" interface. It is destroyed when the screen leaves composition. Vertical drags are
 * turned into web view scrolls, the Send button runs "device.<text>;" in the page, and links only
 * load when they stay on the current host.
 */
package com.norvoza.ui.testing_panel.compose

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.testing_panel.TestingPanelUiState
import com.norvoza.ui.testing_panel.WebViewCallback
import timber.log.Timber
import kotlin.math.roundToInt

@Composable
fun TestingPanelJsPlaygroundScreen(
    state: TestingPanelUiState,
    modifier: Modifier = Modifier,
    handler: JavascriptMethodHandler? = null,
    callback: WebViewCallback? = null,
    onBackPressed: () -> Unit
) {
    // Returns before any WebView is created, so a missing URL costs no view and needs no cleanup.
    val webUrl = state.jsPlaygroundWebUrl
    if (webUrl == null) {
        Timber.e("JS Playground web url is null")
        return
    }

    val context = LocalView.current.context
    // Keyed on context, so the same CustomWebView survives recompositions and a new one is made
    // only when the context changes.
    val webView: CustomWebView = remember(context) {
        CustomWebView(context)
    }

    // Keyed on the same instance, so whichever WebView is remembered gets stopped and destroyed
    // when the screen leaves composition or the context changes.
    DisposableEffect(webView) {
        onDispose {
            webView.stopLoading()
            webView.destroy()
        }
    }

    // Forwards vertical scroll gestures to the web view, clamped to its scroll range
    val scrollableState = rememberScrollableState { delta ->
        val oldY = webView.scrollY
        // With scrollY 200, a drag delta of 50 gives 150 and a delta of -400 gives 600, which is
        // then held to the range from getVerticalScrollRange. The value returned is the distance
        // actually scrolled, so at scrollY 0 a positive delta reports 0 consumed.
        val newY = (oldY - delta).coerceIn(
            0F,
            webView.getVerticalScrollRange().toFloat()
        ).roundToInt()
        webView.scrollTo(0, newY)
        (oldY - webView.scrollY).toFloat()
    }

    // Runs on every recomposition of this screen, not only when the WebView is first built.
    configureWebViewSettings(webView, handler)

    Talk360Scaffold(
        modifier,
        onBackPressed = onBackPressed,
        title = { Text(text = "JS Playground") }
    ) { paddingValues ->
        TestingPanelContent(paddingValues, callback, webView, webUrl, scrollableState)
    }
}

@Composable
private fun TestingPanelContent(
    paddingValues: PaddingValues,
    callback: WebViewCallback? = null,
    webView: CustomWebView,
    webUrl: String,
    scrollableState: ScrollableState
) {

    ConstraintLayout(
        modifier = Modifier
            .padding(paddingValues)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxSize()
    ) {
        // The web view sits at the top and the input bar is pinned to the bottom, and the web
        // view's bottom edge is tied to the bar.
        val (webViewRef, bottomBarRef) = createRefs()

        // The factory reports the already remembered view to the callback instead of building a
        // new one. The update block calls loadUrl with webUrl each time AndroidView runs it.
        AndroidView(
            factory = { _ ->
                callback?.onWebViewInitialized(webView)
                webView
            },
            modifier = Modifier
                .scrollable(
                    state = scrollableState,
                    orientation = Orientation.Vertical
                )
                .fillMaxWidth()
                .padding(bottom = 100.dp)
                .constrainAs(ref = webViewRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // This margin and the 100dp bottom padding together keep the page clear of the
                    // input bar.
                    bottom.linkTo(bottomBarRef.top, margin = 50.dp)
                },
            update = { webView ->
                webView.loadUrl(webUrl)
            }
        )

        Column(
            modifier = Modifier
                .constrainAs(ref = bottomBarRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .background(color = White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(16.dp)
            )

            // Held inside the Column so the typed text survives recompositions until the screen is
            // disposed.
            var text by remember { mutableStateOf("") }
            InputField(
                text = text,
                onTextChange = { text = it }
            )

            SendButton(webView, text)
        }
    }
}

@Composable
private fun InputField(
    text: String,
    onTextChange: (String) -> Unit
) {
    // The placeholder shows the expected input: a call without the "device." prefix, which
    // SendButton adds.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier
            .fillMaxWidth(),
        placeholder = { Text(text = "method()") },
        shape = RoundedCornerShape(10),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = Talk360Blue50,
            unfocusedBorderColor = Talk360SpaceBlue20,
            leadingIconColor = Talk360SpaceBlue80
        )
    )
}

@Composable
private fun SendButton(webView: CustomWebView, text: String) {
    // On click, typing method() runs device.method(); in the page. The result callback is null, so
    // any return value is dropped.
    TextButton(
        onClick = {
            webView.evaluateJavascript("device.${text};", null)
        },
        modifier = Modifier
            .padding(horizontal = 16.dp)
    ) {
        Text(text = "Send")
    }
}

private fun configureWebViewSettings(
    webView: WebView, javascriptMethodHandler: JavascriptMethodHandler?
) {
    // Enable JavaScript
    webView.settings.javaScriptEnabled = true

    // Set cache mode to LOAD_DEFAULT
    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT

    // Add JavaScript interface
    javascriptMethodHandler?.let {
        // Exposes the handler to page scripts as "device", the name SendButton's calls go through.
        // With a null handler, no object is added.
        webView.addJavascriptInterface(it, "device")
    }

    // Set WebViewClient
    webView.webViewClient = object : WebViewClient() {
        // Navigations to the same host as the current page load in this WebView; all others are
        // not loaded.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // With no request URL or no current page URL, it returns true and the navigation is
            // cancelled.
            val target = request?.url ?: return true
            val current = view?.url?.let { Uri.parse(it) } ?: return true
            // When the current page is on example.com, a link to example.com/next is loaded by
            // hand and a link to example.org is not. Either way it returns true, so the WebView
            // never handles the link itself.
            if (target.host == current.host) {
                view.loadUrl(target.toString())
            }
            return true
        }
    }
}

@Preview
@Composable
private fun TestingPanelJsPlaygroundScreenPreview() {
    // The preview renders only the theme with empty content.
    Talk360Theme {

    }
}

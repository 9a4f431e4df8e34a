/*
 * Shows the dialed number in a centred text field that takes focus but never opens the soft
 * keyboard, with a delete icon beside it and a country and call-rate row beneath. The caller owns
 * the text: the field's own edits and the long-press clear both go out through
 * onTextEntryFieldValueChange, and the new value comes back in as text. A single delete tap does
 * not edit the string here; it sends a delete key press through the host view instead.
 */
package com.norvoza.ui.dialer.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.ExperimentalComposeUiApi
import android.view.KeyEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.core.extensions.emitKeyPress
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import kotlinx.coroutines.awaitCancellation

/**
 * The opt-ins cover the experimental APIs used below, combinedClickable and
 * InterceptPlatformTextInput.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun DialerTextEntryView(
    modifier: Modifier = Modifier,
    text: String,
    country: String?,
    countryFlagPath: String?,
    callRate: String?,
    onTextEntryFieldValueChange: (String) -> Unit
) {
    // Kept so the delete icon's tap can send its key event through the view that hosts this
    // composable.
    val view = LocalView.current
    val haptic = LocalHapticFeedback.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps one FocusRequester across recompositions, so the instance given to the
        // field's focusRequester modifier stays the same one that requestFocus is called on.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so focus is requested once when the view enters composition, not again on
        // each text change.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            Alignment.TopStart
        ) {
            // The cursor is hidden while the field is empty: text "" gives Transparent, and text
            // "1" gives the theme's blue.
            val cursorColor = if (text.isNotEmpty()) Talk360SpaceBlue80 else Color.Transparent
            // Never hands the request on to the platform input method,
            // so the soft keyboard does not open for this field
            val interceptor = remember {
                object : PlatformTextInputInterceptor {
                    override suspend fun interceptStartInputMethod(
                        request: PlatformTextInputMethodRequest,
                        nextHandler: PlatformTextInputSession
                    ): Nothing {
                        // Suspends until the input session is cancelled and never returns
                        // normally, which is why the return type is Nothing; nextHandler is never
                        // called.
                        awaitCancellation()
                    }
                }
            }
            InterceptPlatformTextInput(interceptor = interceptor) {
                // The value comes only from the text parameter, so a change shows on screen only
                // once the caller passes the updated text back in.
                TextField(
                    value = text,
                    onValueChange = onTextEntryFieldValueChange,
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .fillMaxWidth(),
                    textStyle = MaterialTheme.typography.h1.copy(
                        color = Talk360SpaceBlue80,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = cursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }
            // The delete icon is composed only while there is text to remove.
            if (text.isNotEmpty()) {
                // A tap sends KEYCODE_DEL to the view instead of trimming the string here. A long
                // press gives haptic feedback and then passes an empty string to the callback,
                // which clears the whole entry at once.
                Image(
                    painter = painterResource(id = R.drawable.ic_delete_new),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .combinedClickable(
                            onLongClick = {
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                onTextEntryFieldValueChange("")
                            },
                            onClick = {
                                view.emitKeyPress(KeyEvent.KEYCODE_DEL)
                            }
                        )
                )
            }
        }
        // The rate row is shown only when both the country and the flag path are known; callRate
        // may still be null here. AnimatedVisibility animates the row in when the first character
        // is entered and out again when the text is cleared.
        if (country != null && countryFlagPath != null) {
            AnimatedVisibility(visible = (text.isNotEmpty())) {
                CountryRateView(
                    modifier = Modifier.wrapContentHeight(),
                    country = country,
                    ratePerMinute = callRate,
                    flagImageUrl = countryFlagPath
                )
            }
        } else {
            // A fixed 18dp spacer keeps some height below the field when there is no country to
            // show.
            Box(modifier = Modifier.height(18.dp))
        }
    }
}

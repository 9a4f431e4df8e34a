package com.norvoza.ui.compose.components.keypad

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import com.norvoza.core.extensions.emitKeyPress

/**
 * The keys in rows of three. A selected key is sent as a key press to the focused view (the
 * dialer's entry field) and reported with its title and its position in keys. Without alphabets
 * the letter subtitles are hidden; a subtitle that stands for a long-press key stays.
 */
@Composable
fun KeyPadView(
    keys: List<KeyData>,
    modifier: Modifier = Modifier,
    useAlphaBets: Boolean = true,
    color: Color? = null,
    onKeySelected: (key: String, index: Int) -> Unit
) {
    val view = LocalView.current
    Column(modifier = modifier) {
        keys.chunked(3).forEachIndexed { row, rowKeys ->
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                rowKeys.forEachIndexed { column, key ->
                    KeyPadCellView(
                        modifier = Modifier.weight(1f),
                        keyData = if (useAlphaBets || key.secondaryCode != null) key else key.copy(subtitle = ""),
                        color = color,
                        onKeySelected = { selected ->
                            view.emitKeyPress(selected.code)
                            onKeySelected(selected.title, row * 3 + column)
                        }
                    )
                }
            }
        }
    }
}

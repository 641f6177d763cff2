package app.tormerel

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds a row with a button that opens on this phone, followed by the current status line.
 */
internal fun PagedScope.openOnThisPhone(context: Context, status: MutableState<String>) {
    item {
        Column(Modifier.fillMaxWidth().padding(start = 12.dp, top = 16.dp, end = 12.dp)) {
            BigButton(
                "Open on this phone",
                onClick = remember(context) { { openOnThisPhone(context, status) } }
            )
            // Reading status.value here makes this row recompose when the status changes.
            StatusLine(status.value)
        }
    }
}

/**
 * Adds one row per document, showing its title and opening it when clicked.
 */
internal fun PagedScope.documents(documents: List<Document>, onOpen: (Document) -> Unit) {
    for (document in documents) {
        // No key is given, so each document row is keyed by its position in the list.
        item {
            Item(
                document.title,
                onClick = remember(onOpen, document) { { onOpen(document) } }
            )
        }
    }
}

/**
 * Adds the switch row for the stored "vibrate" preference.
 */
internal fun PagedScope.vibrateSetting(state: State, onVibrateChange: (Boolean) -> Unit) {
    item {
        SwitchRow(
            "Vibrate",
            state.mappings.prefs.getBoolean("vibrate", false),
            onVibrateChange
        )
    }
}

package app.tormerel

import androidx.compose.runtime.Composable

/**
 * Collects the rows of a paged list, each with a key and the composable content to show.
 */
class PagedScope {
    /**
     * A row of the list: the key that identifies it, whether it is a heading, and the content
     * to compose for it.
     */
    data class Row(
        val key: Any,
        val heading: Boolean,
        val content: @Composable (() -> Unit)
    )

    val rows = ArrayList<Row>()

    /**
     * Adds a single row. Without a key, the row is keyed by its position in the list.
     */
    fun item(key: Any? = null, content: @Composable (() -> Unit)) {
        /**
         * Unkeyed rows are keyed by the number of rows added before them, so the third row added
         * gets "position:2".
         */
        rows.add(Row(key ?: "position:${rows.size}", false, content))
    }

    /**
     * Adds one row per element of [list], each composed with [content].
     */
    fun <T> items(list: List<T>, content: @Composable (T) -> Unit) {
        for (x in list) {
            // No key is passed, so each element is keyed by its position in the list, not by its
            // value.
            item { content(x) }
        }
    }

}

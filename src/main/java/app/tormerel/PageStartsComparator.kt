package app.tormerel

import java.util.Locale

/**
 * Sort orders selected by [classId]: page starts by position, otherwise apps by label, ignoring case.
 */
internal class PageStartsComparator(private val classId: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (classId) {
        // Pairs compare by first alone, and a null first sorts before any number.
        0 -> compareValues((a as Pair<*, *>).first as Int?, (b as Pair<*, *>).first as Int?)
        else -> compareValues((a as App).label.lowercase(Locale.ROOT), (b as App).label.lowercase(Locale.ROOT))
    }
}

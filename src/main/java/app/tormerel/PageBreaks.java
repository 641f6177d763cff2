package app.tormerel;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.List;

import kotlin.Pair;

public final class PageBreaks {

    /**
     * A Compose snapshot map, so readers see entry changes as state updates. Each value lists
     * extra blocks as (top, height) pairs in pixels that may start a page.
     */
    public final SnapshotStateMap<Object, List<Pair<Integer, Integer>>> extra = new SnapshotStateMap<>();

    /** Height of the column's viewport in pixels, written by PagedColumn when it is placed. */
    public int viewportHeightPx;
}

package app.tormerel;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

public final class PageBreaks {

    /**
     * A Compose snapshot map, so readers see entry changes as state updates.
     */
    public final SnapshotStateMap extra = new SnapshotStateMap();
}

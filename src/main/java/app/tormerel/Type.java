package app.tormerel;

import androidx.tracing.Trace;

/** Text sizes, in sp. */
public abstract class Type {

    /**
     * Each size is held as the long Trace.getSp returns: Small 18, Label 22, Title 26.
     */
    public static final long Label = Trace.getSp(22);

    public static final long Title = Trace.getSp(26);

    public static final long Small = Trace.getSp(18);
}

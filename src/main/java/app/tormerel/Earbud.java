package app.tormerel;

import kotlin.ranges.ClosedFloatRange;

/**
 * Earbud diagram figures. Circle holds a regular and a small instance.
 */
public final class Earbud {
    /**
     * center is a single long value, not two floats.
     */
    public final long center;
    public final ClosedFloatRange button;
    public final float marks;
    public final float dot;
    public final float gap;

    public Earbud(long center, ClosedFloatRange button, float marks, float dot, float gap) {
        this.center = center;
        this.button = button;
        this.marks = marks;
        this.dot = dot;
        this.gap = gap;
    }
}

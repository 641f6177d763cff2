package app.tormerel;

import kotlin.ranges.ClosedFloatRange;

/**
 * Side-button figures. Circle sets the rocker to 36–88 and the power button to 98–124 in both
 * sizes.
 */
public final class Side {
    public final ClosedFloatRange rocker;
    public final ClosedFloatRange power;
    public final float marks;
    public final float dot;
    public final float gap;

    public Side(ClosedFloatRange rocker, ClosedFloatRange power, float marks, float dot, float gap) {
        this.rocker = rocker;
        this.power = power;
        this.marks = marks;
        this.dot = dot;
        this.gap = gap;
    }
}

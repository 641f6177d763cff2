package app.tormerel;

import com.google.common.base.Ascii;

import kotlin.ranges.ClosedFloatRange;

/**
 * Layout figures for the side-button and earbud diagrams, in a regular and a
 * small variant.
 */
public abstract class Circle {

    public static final Side side = new Side(
            new ClosedFloatRange(36f, 88f),
            new ClosedFloatRange(98f, 124f),
            78f, 9f, 6f);

    public static final Earbud earbud = new Earbud(
            Ascii.Offset(50.0f, 24.0f),
            new ClosedFloatRange(46f, 90f),
            76f, 9f, 6f);

    /**
     * Same button ranges as side. Dot and gap are 1.2 times larger (9 to 10.8, 6 to 7.2) and marks
     * is one lower.
     */
    public static final Side sideSmall = new Side(
            new ClosedFloatRange(36f, 88f),
            new ClosedFloatRange(98f, 124f),
            77f, 10.8f, 7.2f);
    /**
     * Same changes applied to earbud: marks 76 to 75, dot and gap times 1.2.
     */
    public static final Earbud earbudSmall = new Earbud(
            Ascii.Offset(50.0f, 24.0f),
            new ClosedFloatRange(46f, 90f),
            75f, 10.8f, 7.2f);
}

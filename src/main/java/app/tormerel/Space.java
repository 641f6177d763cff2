package app.tormerel;

/** Shared layout spacing values. */
public abstract class Space {

    public static final float GutterEnd = 4;
    public static final float Margin = 16;
    public static final float Row = 64;
    public static final float Rule = 3;
    /**
     * Tied to Row, so changing Row also changes IconColumn (both 64).
     */
    public static final float IconColumn = Row;
    public static final float ChoiceText = 60;
    public static final float ChoiceDivider = 57;
    public static final float Section = 28;
}

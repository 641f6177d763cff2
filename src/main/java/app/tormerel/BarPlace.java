/*
 * Immutable value holding a start and a span as floats, plus the flags canBack and more, with
 * value equality over all four fields.
 */
package app.tormerel;

public final class BarPlace {

    public final float start;
    public final float span;
    public final boolean canBack;
    public final boolean more;

    public BarPlace(float start, float span, boolean canBack, boolean more) {
        this.start = start;
        this.span = span;
        this.canBack = canBack;
        this.more = more;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BarPlace)) return false;
        BarPlace that = (BarPlace) other;
        // Uses Float.compare instead of ==, so two NaN values count as equal and 0.0f and -0.0f
        // count as different, which keeps equals consistent with Float.hashCode below.
        if (Float.compare(this.start, that.start) != 0) return false;
        if (Float.compare(this.span, that.span) != 0) return false;
        if (this.canBack != that.canBack) return false;
        return (this.more == that.more);
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals reads with the usual 31 multiplier, so equal
        // instances get equal hashes.
        int result = Float.hashCode(this.start);
        result = 31 * result + Float.hashCode(this.span);
        result = 31 * result + Boolean.hashCode(this.canBack);
        result = 31 * result + Boolean.hashCode(this.more);
        return result;
    }

    @Override
    public String toString() {
        return "BarPlace(start=" + this.start + ", span=" + this.span + ", canBack=" + this.canBack + ", more=" + this.more + ")";
    }
}

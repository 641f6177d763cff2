/*
 * Immutable holder for sixteen switch colors, one for each mix of enabled or disabled, checked or
 * unchecked, and thumb, track, border or icon. Each color is stored as the packed long that
 * Compose's Color wraps, so the fields keep raw values and are compared with Color.equals_impl0.
 * The constructor only assigns, equals compares all sixteen in declaration order, and hashCode
 * combines the same sixteen, so two instances built from the same arguments are equal and hash
 * alike.
 */
package com.calralin.mmd.components.switcher;

import androidx.activity.BackEventCompat$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

/**
 * The class is final and has no setters, so an instance's colors cannot change after construction
 * and equality never meets a subclass.
 */
public final class SwitchColorsMMD {
    /**
     * Fields come in four groups of four parts (thumb, track, border and icon), starting here with
     * the enabled checked group.
     */
    public final long checkedThumbColor;
    public final long checkedTrackColor;
    public final long checkedBorderColor;
    public final long checkedIconColor;
    public final long uncheckedThumbColor;
    public final long uncheckedTrackColor;
    public final long uncheckedBorderColor;
    public final long uncheckedIconColor;
    public final long disabledCheckedThumbColor;
    public final long disabledCheckedTrackColor;
    public final long disabledCheckedBorderColor;
    public final long disabledCheckedIconColor;
    public final long disabledUncheckedThumbColor;
    public final long disabledUncheckedTrackColor;
    public final long disabledUncheckedBorderColor;
    public final long disabledUncheckedIconColor;

    /**
     * Arguments follow field declaration order exactly; since all sixteen are longs, a swapped
     * pair still compiles and just swaps two colors.
     */
    public SwitchColorsMMD(long checkedThumbColor, long checkedTrackColor, long checkedBorderColor, long checkedIconColor, long uncheckedThumbColor, long uncheckedTrackColor, long uncheckedBorderColor, long uncheckedIconColor, long disabledCheckedThumbColor, long disabledCheckedTrackColor, long disabledCheckedBorderColor, long disabledCheckedIconColor, long disabledUncheckedThumbColor, long disabledUncheckedTrackColor, long disabledUncheckedBorderColor, long disabledUncheckedIconColor) {
        this.checkedThumbColor = checkedThumbColor;
        this.checkedTrackColor = checkedTrackColor;
        this.checkedBorderColor = checkedBorderColor;
        this.checkedIconColor = checkedIconColor;
        this.uncheckedThumbColor = uncheckedThumbColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
        this.uncheckedBorderColor = uncheckedBorderColor;
        this.uncheckedIconColor = uncheckedIconColor;
        this.disabledCheckedThumbColor = disabledCheckedThumbColor;
        this.disabledCheckedTrackColor = disabledCheckedTrackColor;
        this.disabledCheckedBorderColor = disabledCheckedBorderColor;
        this.disabledCheckedIconColor = disabledCheckedIconColor;
        this.disabledUncheckedThumbColor = disabledUncheckedThumbColor;
        this.disabledUncheckedTrackColor = disabledUncheckedTrackColor;
        this.disabledUncheckedBorderColor = disabledUncheckedBorderColor;
        this.disabledUncheckedIconColor = disabledUncheckedIconColor;
    }

    /**
     * Compares the sixteen colors one by one in declaration order and returns false at the first
     * mismatch; two instances that differ only in disabledUncheckedIconColor pass fifteen checks
     * and fail at the final return.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and any object that is not a SwitchColorsMMD are unequal; because the class is
        // final, no further type check is needed before the cast.
        if (obj == null || !(obj instanceof SwitchColorsMMD)) {
            return false;
        }
        SwitchColorsMMD switchColorsMMD = (SwitchColorsMMD) obj;
        // Color.equals_impl0 compares the packed values, so two colors match only when their raw
        // longs are identical.
        if (!Color.equals_impl0(this.checkedThumbColor, switchColorsMMD.checkedThumbColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.checkedTrackColor, switchColorsMMD.checkedTrackColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.checkedBorderColor, switchColorsMMD.checkedBorderColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.checkedIconColor, switchColorsMMD.checkedIconColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.uncheckedThumbColor, switchColorsMMD.uncheckedThumbColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.uncheckedTrackColor, switchColorsMMD.uncheckedTrackColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.uncheckedBorderColor, switchColorsMMD.uncheckedBorderColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.uncheckedIconColor, switchColorsMMD.uncheckedIconColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledCheckedThumbColor, switchColorsMMD.disabledCheckedThumbColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledCheckedTrackColor, switchColorsMMD.disabledCheckedTrackColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledCheckedBorderColor, switchColorsMMD.disabledCheckedBorderColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledCheckedIconColor, switchColorsMMD.disabledCheckedIconColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledUncheckedThumbColor, switchColorsMMD.disabledUncheckedThumbColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledUncheckedTrackColor, switchColorsMMD.disabledUncheckedTrackColor)) {
            return false;
        }
        if (!Color.equals_impl0(this.disabledUncheckedBorderColor, switchColorsMMD.disabledUncheckedBorderColor)) {
            return false;
        }
        // The last color decides the result directly instead of needing its own early return.
        return Color.equals_impl0(this.disabledUncheckedIconColor, switchColorsMMD.disabledUncheckedIconColor);
    }

    /**
     * Uses exactly the sixteen fields that equals compares, so equal instances hash alike; adding
     * or removing a color means changing both methods.
     */
    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(checkedThumbColor) times 31, and each nested call receives the
        // running value, the multiplier 31 and the next color in field order, from
        // checkedTrackColor to disabledUncheckedBorderColor; Long.hashCode of
        // disabledUncheckedIconColor is added outside all the calls, so the last color is not
        // scaled by 31.
        return Long.hashCode(this.disabledUncheckedIconColor) + BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(BackEventCompat$$ExternalSyntheticOutline0.m(Long.hashCode(this.checkedThumbColor) * 31, 31, this.checkedTrackColor), 31, this.checkedBorderColor), 31, this.checkedIconColor), 31, this.uncheckedThumbColor), 31, this.uncheckedTrackColor), 31, this.uncheckedBorderColor), 31, this.uncheckedIconColor), 31, this.disabledCheckedThumbColor), 31, this.disabledCheckedTrackColor), 31, this.disabledCheckedBorderColor), 31, this.disabledCheckedIconColor), 31, this.disabledUncheckedThumbColor), 31, this.disabledUncheckedTrackColor), 31, this.disabledUncheckedBorderColor);
    }
}

/*
 * Holds two shared corner shapes, one for the track and one for the thumb, each rounded by 50
 * percent on all four corners.
 */
package com.calralin.mmd.components.switcher;

import androidx.compose.foundation.shape.PercentCornerSize;
import androidx.compose.foundation.shape.RoundedCornerShape;

public abstract class SwitchDefaultsMMD {
    public static final RoundedCornerShape ThumbShape;
    public static final RoundedCornerShape TrackShape;

    static {
        // Fifty percent of the shorter side gives fully rounded ends: a 52 by 32 track gets
        // corners of radius 16, making a pill.
        float f = 50;
        PercentCornerSize trackCornerSize = new PercentCornerSize(f);
        RoundedCornerShape roundedCornerShape = new RoundedCornerShape(trackCornerSize, trackCornerSize, trackCornerSize, trackCornerSize);
        TrackShape = roundedCornerShape;
        PercentCornerSize thumbCornerSize = new PercentCornerSize(f);
        ThumbShape = new RoundedCornerShape(thumbCornerSize, thumbCornerSize, thumbCornerSize, thumbCornerSize);
    }
}

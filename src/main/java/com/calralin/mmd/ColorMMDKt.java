package com.calralin.mmd;

import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorMMDKt {
    public static final ColorScheme eInkColorScheme;

    static {
        long black = ColorKt.Color(0xFF000000L);
        long white = ColorKt.Color(0xFFFFFFFFL);
        long unspecified = Color.Unspecified;
        // Every slot is pure black, pure white or Color.Unspecified. The order must match
        // ColorScheme's constructor exactly, because positions alone decide which role gets which
        // color.
        eInkColorScheme = new ColorScheme(black, white, black, white, white, white, black, black, white, white, black, black, white, white, black, white, black, white, black, white, white, black, black, white, white, black, black, black, black, unspecified, unspecified, unspecified, unspecified, unspecified, white, unspecified);
    }
}

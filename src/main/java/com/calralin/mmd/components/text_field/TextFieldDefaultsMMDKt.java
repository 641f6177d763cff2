package com.calralin.mmd.components.text_field;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ComposerImpl;

public abstract class TextFieldDefaultsMMDKt {
    /**
     * Same corner size of 4 on all four corners.
     */
    public static final RoundedCornerShape ContainerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4.0f);

    /**
     * Each getter reads LocalColorScheme inside its own replace group with a distinct key.
     * startReplaceGroup and end(false) must stay paired, or the composer's group structure breaks.
     */
    public static final long _access$getContainerColor(ComposerImpl composer) {
        composer.startReplaceGroup(-693650726);
        long surfaceContainerHighest = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).surfaceContainerHighest;
        composer.end(false);
        return surfaceContainerHighest;
    }

    /**
     * Placeholder, prefix and suffix colors all resolve to onSurfaceVariant, yet each keeps its
     * own getter and group key.
     */
    public static final long _access$getInputPlaceholderColor(ComposerImpl composer) {
        composer.startReplaceGroup(1284596130);
        long onSurfaceVariant = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
        composer.end(false);
        return onSurfaceVariant;
    }

    public static final long _access$getInputPrefixColor(ComposerImpl composer) {
        composer.startReplaceGroup(-433220358);
        long onSurfaceVariant = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
        composer.end(false);
        return onSurfaceVariant;
    }

    public static final long _access$getInputSuffixColor(ComposerImpl composer) {
        composer.startReplaceGroup(-2079353574);
        long onSurfaceVariant = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
        composer.end(false);
        return onSurfaceVariant;
    }
}

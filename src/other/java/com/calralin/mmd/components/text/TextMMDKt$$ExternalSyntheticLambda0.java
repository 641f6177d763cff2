/*
 * Function2 that stores every argument of one call to MathKt.TextMMD__4IGK_g and, when invoked
 * with a composer, makes that call again with the stored values. The constructor captures the
 * text, modifier, styling values, layout limits, layout callback, style and three int flag words.
 * invoke adjusts the two changed words, passes everything else through unchanged and returns Unit.
 * Fields are final and never reassigned, so each invocation replays the same arguments.
 */
package com.calralin.mmd.components.text;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final /* synthetic */ class TextMMDKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * f$0 to f$16 keep the constructor's arguments in the order TextMMD__4IGK_g takes them, from
     * text through style.
     */
    public final /* synthetic */ String f$0;
    public final /* synthetic */ Modifier f$1;
    public final /* synthetic */ long f$2;
    public final /* synthetic */ long f$3;
    public final /* synthetic */ FontStyle f$4;
    public final /* synthetic */ FontWeight f$5;
    public final /* synthetic */ FontFamily f$6;
    public final /* synthetic */ long f$7;
    public final /* synthetic */ TextDecoration f$8;
    public final /* synthetic */ TextAlign f$9;
    public final /* synthetic */ long f$10;
    public final /* synthetic */ int f$11;
    public final /* synthetic */ boolean f$12;
    public final /* synthetic */ int f$13;
    public final /* synthetic */ int f$14;
    public final /* synthetic */ Function1 f$15;
    public final /* synthetic */ TextStyle f$16;
    /**
     * f$17, f$18 and f$19 hold the constructor's changed, changed1 and defaults values.
     */
    public final /* synthetic */ int f$17;
    public final /* synthetic */ int f$18;
    public final /* synthetic */ int f$19;

    public /* synthetic */ TextMMDKt$$ExternalSyntheticLambda0(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, int changed, int changed1, int defaults) {
        this.f$0 = text;
        this.f$1 = modifier;
        this.f$2 = color;
        this.f$3 = fontSize;
        this.f$4 = fontStyle;
        this.f$5 = fontWeight;
        this.f$6 = fontFamily;
        this.f$7 = letterSpacing;
        this.f$8 = textDecoration;
        this.f$9 = textAlign;
        this.f$10 = lineHeight;
        this.f$11 = overflow;
        this.f$12 = softWrap;
        this.f$13 = maxLines;
        this.f$14 = minLines;
        this.f$15 = onTextLayout;
        this.f$16 = style;
        this.f$17 = changed;
        this.f$18 = changed1;
        this.f$19 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any composer argument that is not a ComposerImpl fails this cast with a
        // ClassCastException.
        ComposerImpl composer = (ComposerImpl) composerArg;
        // Only the first flag word gets its lowest bit set before updateChangedFlags; for example,
        // a stored 4 goes in as 5.
        int changed = AnchoredGroupPath.updateChangedFlags(this.f$17 | 1);
        int changed1 = AnchoredGroupPath.updateChangedFlags(this.f$18);
        TextStyle textStyle = this.f$16;
        // defaults does not go through updateChangedFlags and is passed on exactly as captured.
        int defaults = this.f$19;
        MathKt.TextMMD__4IGK_g(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, textStyle, composer, changed, changed1, defaults);
        // Function2 must return an Object, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}

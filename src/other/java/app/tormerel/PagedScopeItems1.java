/*
 * Supplies composable bodies as a function of a composer and change flags, with the id given at
 * construction choosing the body. Id 0 passes the stored receiver to a wrapped composable lambda.
 * Id 1 shows a Document row whose click calls the receiver with that document. Any other id shows
 * a switch bound to the stored vibrate preference. Every body first checks whether it may skip, so
 * recomposition with unchanged input does no work.
 */
package app.tormerel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

// Several composable content lambdas sharing one class; switching_field picks the body.
public final class PagedScopeItems1 implements Function2 {
    /**
     * Holds 0, 1 or any other value to pick the three bodies in invoke, and is fixed after
     * construction.
     */
    public final int switching_field;
    /**
     * Its expected type depends on switching_field: a ComposableLambdaImpl, a Document or a Panel,
     * and a mismatch throws ClassCastException at the cast.
     */
    public final Object value_field;
    /**
     * Used as the lambda's argument for id 0, and as the click or change callback for the other
     * ids.
     */
    public final Object receiver;

    public PagedScopeItems1(int classId, Object content, Object receiver) {
        this.switching_field = classId;
        this.value_field = content;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedFlags) {
        int classId = this.switching_field;
        Unit unit = Unit.INSTANCE;
        Object argument = this.receiver;
        boolean vibrate = false;
        Object content = this.value_field;
        switch (classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) composerObject;
                // For example, flags 6 give 6 & 3 = 2, so the body is skipped if the composer is
                // skipping, while flags 0 give 0 and always run the body.
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) content;
                lambda.invoke(argument, composer, 0);
                return unit;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                Document document = (Document) content;
                String title = document.title;
                composer.startReplaceGroup(1985385136);
                Function1 onEdit = (Function1) argument;
                // The code uses | rather than || so that both changed calls always run and the
                // composer records both inputs.
                boolean changed = composer.changed(onEdit) | composer.changed(document);
                Object rememberedValue = composer.rememberedValue();
                // The click handler is rebuilt only when onEdit or document changed or nothing was
                // stored yet, so otherwise Item receives the same lambda instance.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Function0) () -> {
                        onEdit.invoke(document);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceGroup();
                MathKt.Item(title, null, false, (Function0) rememberedValue, composer, 0, 6);
                return unit;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                // A preference that was never stored reads as false, leaving the switch off.
                if (((Mappings) ((Panel) content).mappings).prefs.getBoolean("vibrate", false)) {
                    vibrate = true;
                }
                MathKt.SwitchRow("Vibrate", vibrate, (Function1) argument, null, false, composer, 6, 24);
                return unit;
            }
        }
    }
}

/*
 * The other version's home and setup rows, once held in ComposableSingletons beside AboutKt and
 * WidgetsKt; they call InfoBox, Item and Credits, which this version lacks.
 */
package app.tormerel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is a val of a singleton object, so every use shares the one instance built when the
 * object is first initialized, and no caller recreates it.
 */
internal object ComposableSingletons {
    object MainActivityKt {
        val lambda_1: @Composable () -> Unit = {
            Opening()
        }

        val lambda_2: @Composable () -> Unit = {
            InfoBox(lead = "These are just a start. Change them anytime, or add your own with\u00A0+ on the main screen.")
        }

        val lambda_3: @Composable () -> Unit = {
            InfoBox(lead = "No shortcuts yet. Tap + to add one.")
        }

        /**
         * Passes a label, a value and true positionally; lambda_14 to lambda_17 follow the same
         * three-argument shape.
         */
        val lambda_4: @Composable () -> Unit = {
            Item("Button access", "On", true)
        }

        /**
         * The backslash before the apostrophe changes nothing, since Kotlin reads \' as a plain
         * apostrophe.
         */
        val lambda_5: @Composable () -> Unit = {
            InfoBox(lead = "Buttons uses Android\'s accessibility access to notice the side buttons. It never reads your messages or what you type, and nothing leaves the phone.")
        }

        /**
         * lambda_6 to lambda_8 pass only their text plus divider = true by name, so any other
         * parameters keep their defaults.
         */
        val lambda_6: @Composable () -> Unit = {
            Item("1. Open Accessibility in Settings.", divider = true)
        }

        val lambda_7: @Composable () -> Unit = {
            Item("2. Tap Buttons and turn it on.", divider = true)
        }

        val lambda_8: @Composable () -> Unit = {
            Item("3. Come back here.", divider = true)
        }

        val lambda_9: @Composable () -> Unit = {
            InfoBox(lead = "A single press always keeps its usual job.")
        }

        val lambda_10: @Composable () -> Unit = {
            InfoBox(lead = "These take over from an everywhere shortcut on the same press.")
        }

        val lambda_11: @Composable () -> Unit = {
            InfoBox(lead = "Warm or cold opens the control panel for a moment.")
        }

        /**
         * Unlike its neighbours, this one shows a bare Material Text rather than InfoBox or Item.
         */
        val lambda_12: @Composable () -> Unit = {
            Text("Number")
        }

        val lambda_13: @Composable () -> Unit = {
            InfoBox(lead = "The buttons work as usual in these apps.")
        }

        val lambda_14: @Composable () -> Unit = {
            Item("App", "CompactButtons", true)
        }

        val lambda_15: @Composable () -> Unit = {
            Item("Made by", "Northwind Studio (Sam Doe)", true)
        }

        val lambda_16: @Composable () -> Unit = {
            Item("Questions", "hello@northwind.example", true)
        }

        val lambda_17: @Composable () -> Unit = {
            Item("Privacy", "No internet, no account. Shortcuts stay on this phone.", true)
        }

        /**
         * Credits is called with no arguments.
         */
        val lambda_18: @Composable () -> Unit = {
            Credits()
        }
    }

}

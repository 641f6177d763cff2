/*
 * Wraps a numeric case id and an untyped payload into a callable composable, so one class can
 * stand for several UI bodies. invoke() casts content to the type its case needs, so an id paired
 * with the wrong payload fails at composition. Any id other than 0 to 4 draws content as a
 * composable inside a Box tagged Container that passes its minimum constraints down.
 */
package com.calralin.mmd

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp

import app.tormerel.BigButton
import app.tormerel.Doc
import app.tormerel.DocBlock
import app.tormerel.Draft
import app.tormerel.Item
import app.tormerel.PressPicture
import app.tormerel.Space
import app.tormerel.State

class ThemeMMDLambda(
    val classId: Int,
    val content: Any?
) {

    // classId selects which composable body is rendered for the captured content
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (classId) {
            // Providing a null ripple configuration turns off ripple indication for everything the
            // wrapped lambda draws.
            0 -> CompositionLocalProvider(
                LocalRippleConfiguration provides null,
                content = content as @Composable () -> Unit
            )
            1 -> DocBlock(content as Doc.Block)
            // Shows the payload string as the value of a fixed Version item.
            2 -> Item("Version", content as String, true)
            3 -> Box(
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The cast runs inside the Box content lambda, so it happens only when that body
                // composes.
                val draft = content as Draft
                PressPicture(draft.input, draft.gesture, 112.dp)
            }
            4 -> Box(
                modifier = Modifier.padding(start = Space.Margin, top = 24.dp, end = Space.Margin)
            ) {
                val state = content as State
                // The settings call runs only on click, not during composition.
                BigButton("Open Accessibility", true) { state.openAccessibilitySettings() }
            }
            else -> Box(
                modifier = Modifier.layoutId("Container"),
                propagateMinConstraints = true
            ) {
                (content as @Composable () -> Unit)()
            }
        }
    }
}

/*
 * Three phase constants: one focused state and two unfocused states split by emptiness.
 */
package com.calralin.mmd.components.text_field;

public enum InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}

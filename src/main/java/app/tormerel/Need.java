/*
 * Enum with two constants, WriteSettings and Phone, whose ordinals are 0 and 1 in declaration
 * order.
 */
package app.tormerel;

public enum Need {
    WriteSettings,
    Phone,
}

/*
 * Wraps one Draft as a Page, with data-class equality, hashing and copy.
 */
package app.tormerel

data class Act(val draft: Draft) : Page

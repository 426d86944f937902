/*
 * Holds a shortcut outcome message; success stays false unless set explicitly.
 */
package com.brireria.thirdparty.shortcut

data class ShortcutCommandResult(val message: String, val success: Boolean = false)

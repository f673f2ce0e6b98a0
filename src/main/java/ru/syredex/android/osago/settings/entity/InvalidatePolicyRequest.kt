/*
 * An empty class, holding no fields and declaring no behaviour.
 */
package ru.syredex.android.osago.settings.entity

class InvalidatePolicyRequest

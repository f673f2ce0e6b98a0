/*
 * An empty class with no properties, constructor arguments or methods.
 */
package ru.syredex.android.common.network.response

class TaxFeedbackContentResponse

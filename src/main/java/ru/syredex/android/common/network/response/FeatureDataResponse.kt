/*
 * A response type with no fields, so it carries no data.
 */
package ru.syredex.android.common.network.response

class FeatureDataResponse

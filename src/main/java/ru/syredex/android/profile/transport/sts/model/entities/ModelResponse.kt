/*
 * A class that declares no members, so an instance holds no values.
 */
package ru.syredex.android.profile.transport.sts.model.entities

class ModelResponse

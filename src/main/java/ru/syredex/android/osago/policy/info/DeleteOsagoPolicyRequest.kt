package ru.syredex.android.osago.policy.info

class DeleteOsagoPolicyRequest

package ru.syredex.android.osago.policy.add

class AddOsagoPolicyRequest

package ru.syredex.android.profile.transport.policy.add

class LinkResponse

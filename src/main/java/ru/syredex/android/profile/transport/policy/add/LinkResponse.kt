package ru.syredex.android.profile.transport.policy.add

/** The page where an OSAGO policy is bought or renewed. */
class LinkResponse(val link: String = "")

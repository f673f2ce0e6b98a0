package ru.syredex.android.profile.transport.policy.add

import ru.syredex.android.insurance.InsurancePolicyResponse

/** A policy as it stands after a photo was attached or removed. */
class PolicyResponse(val policy: InsurancePolicyResponse.Policy? = null)

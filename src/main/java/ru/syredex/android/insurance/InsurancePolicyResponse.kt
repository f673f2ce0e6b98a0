package ru.syredex.android.insurance

class InsurancePolicyResponse

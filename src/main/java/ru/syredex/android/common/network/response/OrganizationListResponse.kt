package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Organization

/** The organizations that a search found. */
class OrganizationListResponse(val organizations: List<Organization>)

package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.Organization

/** The organization that was added to the profile. */
class OrganizationResponse(val organization: Organization)

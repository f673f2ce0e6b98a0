/*
 * A class that declares no members, so its instances carry no data.
 */
package ru.syredex.android.profile.transport.sts.address.entities

class AddressResponse

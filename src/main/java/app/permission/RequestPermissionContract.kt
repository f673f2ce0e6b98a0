package app.permission

/** Asks for one runtime permission: whether it was granted; the contract that the camera screens use under this name. */
typealias RequestPermissionContract = permission.FeatureManager

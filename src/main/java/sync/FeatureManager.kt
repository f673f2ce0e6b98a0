package sync

/** [TaxSyncModel] under the name that the web pages' presenter gives it: a page's tax list update reloads the taxes lists. */
typealias FeatureManager = TaxSyncModel

package app.navigation

import app.config.ConfigSource

/** The router that ConfigFactory builds around the config source (named only by that factory). */
class ConfigRouter(private val configRepository: ConfigSource)

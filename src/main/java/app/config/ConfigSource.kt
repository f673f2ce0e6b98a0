package app.config

/** The app's config source that ConfigRouter is built around (named only by ConfigFactory). */
interface ConfigSource

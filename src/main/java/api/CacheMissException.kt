package api

/** Thrown when a cache holds no live value for a key. */
class CacheMissException : Exception()

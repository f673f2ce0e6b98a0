/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package location

class LocationSource

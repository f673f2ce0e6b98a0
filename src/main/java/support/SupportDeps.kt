/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package support

class SupportDeps

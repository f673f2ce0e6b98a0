/*
 * Declares a class that has no members, constructor parameters or behaviour.
 */
package core

class U1Component

/*
 * A class with no members, fields or behaviour of its own.
 */
package activities

class HcHandler

/*
 * An empty class with no members and no constructor arguments.
 */
package shared

class QaComponent

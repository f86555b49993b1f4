/*
 * Declares an empty class with no members.
 */
package lib.local.photo;

class PlaceholderB {
}

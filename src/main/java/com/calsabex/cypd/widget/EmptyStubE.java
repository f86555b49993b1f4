/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calsabex.cypd.widget;

class EmptyStubE {
}

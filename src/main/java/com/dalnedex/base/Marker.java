/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dalnedex.base;

public class Marker {
}

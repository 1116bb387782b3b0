/*
 * Declares an empty final class with no fields or methods.
 */
package com.bravivia.sportsonlinecoach;

public final class UnusedHolder {
}

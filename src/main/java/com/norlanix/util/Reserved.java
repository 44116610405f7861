/*
 * Empty final class that declares no fields or methods.
 */
package com.norlanix.util;

public final class Reserved {
}

/*
 * Empty final class with no members, state or behavior.
 */
package com.mivorio.dev706158.app755495;

public final class Placeholder {
}

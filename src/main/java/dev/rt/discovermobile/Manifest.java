/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code to reference.
 */
package dev.rt.discovermobile;

public final class Manifest {
public static final class permission {
public static final String C2D_MESSAGE="dev.rt.discovermobile.permission.C2D_MESSAGE";
}
}

/*
 * Two colour choices, green and red, held by cardio's static colorMode field.
 */
package it.softwares.atools;

public enum ColorMode {GREEN, RED    }

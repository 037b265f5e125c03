/*
 * Stand-in for the AIDC SDK of Honeywell's other mobile computers (com.honeywell.aidc), device software
 * that no registry serves: only what the app calls.
 */
package com.honeywell.aidc;

public class UnsupportedPropertyException extends Exception {
}

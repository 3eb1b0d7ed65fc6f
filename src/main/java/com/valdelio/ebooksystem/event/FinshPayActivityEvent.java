/*
 * A signal carrying nothing; receivers react to its type only.
 */
package com.valdelio.ebooksystem.event;

public class FinshPayActivityEvent {
}

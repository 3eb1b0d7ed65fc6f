/*
 * Carries no fields, so only its type distinguishes it from other objects.
 */
package com.valdelio.ebooksystem.event;

public class ShowBooksEvent {
}

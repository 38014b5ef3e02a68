package com.melritec.nwdn.pages.fruit.water;

/**
 * Asks an open download page to close.
 */
public class CloseEvent {
}

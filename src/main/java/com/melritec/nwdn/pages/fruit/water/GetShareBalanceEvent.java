/*
 * An empty class: an instance carries no data beyond its type.
 */
package com.melritec.nwdn.pages.fruit.water;

public class GetShareBalanceEvent {
}

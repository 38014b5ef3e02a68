package com.melritec.nwdn.pages.purchase.oneday;

/**
 * Posted on the EventBus when the one-day membership was bought, so a page waiting on it (the
 * preview before a task) goes on with its task.
 */
public class OneDayPurchaseEvent {
}

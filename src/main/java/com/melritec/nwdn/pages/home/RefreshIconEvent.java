package com.melritec.nwdn.pages.home;

/**
 * EventBus event: the home tab icons changed and MainActivity should redraw them.
 */
public class RefreshIconEvent {
}

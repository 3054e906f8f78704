package com.velvador.logisticmanual;

/**
 * Mainmenu's second page for drivers (usertype "2"): the driver's own vehicles, shown as Car shows
 * them.
 */
public class Driver extends Car {
}

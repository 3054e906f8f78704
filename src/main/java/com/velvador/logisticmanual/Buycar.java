/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvador.logisticmanual;

public class Buycar {}

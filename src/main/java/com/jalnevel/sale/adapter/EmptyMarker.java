/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.jalnevel.sale.adapter;

class EmptyMarker {};

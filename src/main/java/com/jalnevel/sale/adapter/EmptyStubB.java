/*
 * Declares an empty package-private class with no members.
 */
package com.jalnevel.sale.adapter;

class EmptyStubB {}

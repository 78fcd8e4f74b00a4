/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nordenex.biss.ui.activity;

class PlaceholderClass {}

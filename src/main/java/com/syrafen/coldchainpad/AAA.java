/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syrafen.coldchainpad;

class AAA{
}

/*
 * Declares an empty package-private class with no members.
 */
package com.tordator.duck.adapter;

class EmptyStub {}

/*
 * An empty public class with no fields or methods.
 */
package com.veltetor.compats;

public class CompatStub {

}

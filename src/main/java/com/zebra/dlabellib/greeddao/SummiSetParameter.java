/*
 * A class with no fields or behavior beyond a no-argument constructor.
 */
package com.zebra.dlabellib.greeddao;

@SuppressWarnings("unused")
public class SummiSetParameter {

    public SummiSetParameter() {
    }
}

/*
 * Refreshes one object by ID; FreshBuiz sums the returned ints.
 */
package com.talletia.resmaster.rme.extrafresh;

public interface IExtraFreshObj
{

    public abstract int extraFresh(String s);
}

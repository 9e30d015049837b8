/*
 * Checked exception with no message or state, so only its type carries meaning.
 */
package com.talletia.resmaster.system.authority.exceptions;

public class UnlimitedException extends Exception{
    
    public UnlimitedException() {}

}

/*
 * Package-private holder of four int settings: serial type, begin, step and length.
 */
package com.talletia.resmaster.system.nameservice.business;

class SerialRule {

    private int serialType;

    private int begin;

    private int step;

    private int length;

}

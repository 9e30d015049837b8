/*
 * Serializable record of a topology item's x and y position and its type.
 */
package com.talletia.resmaster.pub.topo.data;

import java.io.Serializable;

public class TopoPosition implements Serializable {
	public String topo_id;
	public float pos_x;
	public float pos_y;
	public String type;
}

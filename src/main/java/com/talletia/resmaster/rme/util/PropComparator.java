/*
 * Orders PropertyModel objects ascending by property order, returning p1 minus p2; both arguments
 * must be PropertyModel or the casts throw ClassCastException.
 */
package com.talletia.resmaster.rme.util;

import com.talletia.resmaster.system.model.PropertyModel;

import java.util.Comparator;

public class PropComparator implements Comparator {
  public PropComparator() {
  }

  public int compare(Object o1, Object o2) {
    PropertyModel p1 = (PropertyModel) o1;
    PropertyModel p2 = (PropertyModel) o2;
    return (p1.getPropertyOrder() - p2.getPropertyOrder());
  }

  /**
   * Test
   */
  public static void main(String[] args) {
    Comparator comp = new PropComparator();
  }
}

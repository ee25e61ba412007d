/*
 * Pairs an integer id with a display name; equality and hashing use only the id, and toString
 * shows the name.
 */
package com.google.googlenav;

public class IdNamePair
{
  private final int id;
  private final String name;

  public IdNamePair(int id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public int getId()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  @Override
  public int hashCode()
  {
    return this.id + 527;
  }

  @Override
  public boolean equals(Object object)
  {
    // For example, (3, "a") equals (3, "b"), and null fails the instanceof test, so it is unequal.
    boolean equal = true;
    if (object != this)
    {
      if (!(object instanceof IdNamePair))
        equal = false;
      else if (((IdNamePair)object).id != this.id)
        equal = false;
    }
    return equal;
  }

  @Override
  public String toString()
  {
    return getName();
  }
}

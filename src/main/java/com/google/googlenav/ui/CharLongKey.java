/*
 * Value key pairing a char with a long: two keys are equal only when both fields match. The hash
 * is built from the same two fields, so equal keys hash alike.
 */
package com.google.googlenav.ui;

import com.google.common.base.Objects;

/**
 * Key made of a character and an id.
 */
class CharLongKey {

  final char symbol;
  final long id;
  
  CharLongKey(char symbol, long id) {
    this.symbol = symbol;
    this.id = id;
  }

  @Override
  public boolean equals(Object obj) {
    boolean hit = false;
    if (obj instanceof CharLongKey) {
      CharLongKey key = (CharLongKey)obj;
      if (id == key.id && symbol == key.symbol) {
        hit = true;
      }
    }
    return hit;
  }

  @Override
  public int hashCode() {
    // Boxes the char and the long into an array and hashes them together, which keeps hashCode
    // consistent with equals.
    return Objects.hashCode(new Object[] {
        symbol, id
    });
  }

}

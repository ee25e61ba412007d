package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BackActionStackTest {

  private static BackActionStack stackOf(int... states) {
    BackActionStack stack = new BackActionStack();
    for (int state : states) {
      stack.push(new BackState(state));
    }
    return stack;
  }

  @Test
  public void reenteringATopLevelStateDropsItAndEverythingAbove() {
    BackActionStack stack = stackOf(1, 4, 9);
    stack.push(new BackState(4, "again"));

    assertEquals("1,4", stack.toString());
    assertEquals("again", stack.pop().getContext());
  }

  @Test
  public void otherStatesStackUp() {
    assertEquals("2,2,5", stackOf(2, 2, 5).toString());
  }

  @Test
  public void stateZeroIsNeverStoredAndAnEmptyStackAnswersEmpty() {
    BackActionStack stack = stackOf(0);

    assertFalse(stack.hasActions());
    assertSame(BackActionStack.EMPTY, stack.peek());
    assertSame(BackActionStack.EMPTY, stack.pop());
  }

  @Test
  public void pushPastSeventeenEntriesThrows() {
    BackActionStack stack = new BackActionStack();
    for (int i = 0; i < 17; i++) {
      stack.push(new BackState(2));
    }
    try {
      stack.push(new BackState(2));
      fail();
    } catch (RuntimeException expected) {
      assertEquals(17, stack.toString().split(",").length);
    }
  }
}

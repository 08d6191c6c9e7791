package inject.internal;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import javax.inject.Provider;

import org.junit.Test;

public class SingleCheckTest {

  @Test
  public void valueIsMadeOnceAndARecursiveCallWithAnotherResultFails() {
    Provider<Object> once = SingleCheck.of(Object::new);
    assertSame(once.get(), once.get());
    assertSame(once, SingleCheck.of(once));

    @SuppressWarnings("unchecked") Provider<Object>[] self = new Provider[1];
    int[] calls = {0};
    self[0] = SingleCheck.of(() -> {
      if (calls[0]++ == 0) {
        self[0].get();
      }
      return new Object();
    });
    assertThrows(IllegalStateException.class, self[0]::get);
  }
}

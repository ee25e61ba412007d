package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.eventlog.EventBus;

import com.google.googlenav.common.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A worker thread's crash is logged, rethrown and, in debug builds, saved as a report. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class CrashReportingThreadTest {

  private Application app;

  @Before
  public void setUp() throws Exception {
    clear(Config.class, "instance");
    clear(EventBus.class, "instance");
    app = RuntimeEnvironment.getApplication();
    Config.getOrCreateInstance(app);
  }

  private static void clear(Class type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }

  private static CrashReportingThread failingWith(final RuntimeException e) {
    return new CrashReportingThread("worker") {
      @Override
      public void doWork() {
        throw e;
      }
    };
  }

  @Test
  public void crashIsRethrownWithoutReportInReleaseBuilds() {
    app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    RuntimeException boom = new IllegalStateException("boom");
    try {
      failingWith(boom).run();
      fail();
    } catch (IllegalStateException e) {
      assertSame(boom, e);
    }
    File folder = EventBus.getInstance().getDirectory();
    assertTrue(!folder.exists() || folder.list().length == 0);
  }

  @Test
  public void debugBuildSavesTheCrashAsAnEventLog() throws Exception {
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    try {
      failingWith(new IllegalStateException("boom")).run();
      fail();
    } catch (IllegalStateException expected) {
    }
    File[] reports = EventBus.getInstance().getDirectory().listFiles();
    assertEquals(1, reports.length);
    assertTrue(reports[0].getName().startsWith("crash-log-"));
    String log = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(log.contains("tag='Thread'"));
    assertTrue(log.contains("worker"));
    assertTrue(log.contains("java.lang.IllegalStateException: boom"));
  }
}

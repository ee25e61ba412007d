package com.google.googlenav.clientparam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.SystemClock;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.prefetch.android.PrefetchAlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 30)
public class PrefetchScheduleTest {

  @Test
  public void defaultPrefetchAlarmFollowsTheServersParameters() throws Exception {
    ProtoBuf general = ClientParametersTest.general();
    general.setLong(7, 60000L);
    general.setLong(8, 3600000L);
    ClientParametersTest.answer(ClientParametersTest.generalSet(general));

    Context context = RuntimeEnvironment.getApplication();
    new PrefetchAlarmScheduler(Service.class).scheduleDefault(context);

    ShadowAlarmManager alarms =
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    assertEquals(3600000L, alarm.getIntervalMs());
    assertEquals(SystemClock.elapsedRealtime() + 60000L, alarm.getTriggerAtMs());
  }
}

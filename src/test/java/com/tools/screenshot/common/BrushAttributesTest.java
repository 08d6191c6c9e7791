/*
 * Checks that brush size, colour and opacity survive being saved in a Bundle that is sent through
 * a Parcel, the way saved state travels. An opacity given as 128 is expected back as a value of 50
 * percent.
 */
package com.tools.screenshot.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrushAttributesTest {

  @Test
  public void attributesSurviveTheSavedStateParcel() {
    Bundle state = new Bundle();
    new BrushAttributes(12, 0xFF00FF00, 128).save(state);
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    // Rewinds the parcel; without this the read would start at the end of the written data.
    parcel.setDataPosition(0);
    Bundle restored = parcel.readBundle(getClass().getClassLoader());

    BrushAttributes attributes = BrushAttributes.fromBundle(restored);
    assertEquals(12, attributes.getSize());
    assertEquals(0xFF00FF00, attributes.getColor());
    assertEquals(50, attributes.getOpacityPercentage());
  }
}

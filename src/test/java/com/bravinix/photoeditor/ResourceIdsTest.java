/*
 * Reflects over each public nested class of R but styleable, whose fields are not all plain int
 * ids, and asserts that every field's value equals the id Resources.getIdentifier finds for that
 * name and type in the app package, then that the count of fields checked matches the expected
 * total.
 */
package com.bravinix.photoeditor;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R.java must name the very ids that the packaged resources get. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyFieldOfRIsTheIdOfItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			if (type == R.styleable.class) {
				continue;
			}
			for (Field f : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null),
						res.getIdentifier(f.getName(), type.getSimpleName(),
								"com.bravinix.photoeditor"));
				checked++;
			}
		}
		assertEquals(252 - 6, checked);
	}
}

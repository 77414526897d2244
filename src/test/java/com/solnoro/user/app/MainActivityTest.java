/*
 * Starts MainActivity against the shared test server and checks that it opens on TourismFragment
 * and that checking each radio button shows its own fragment. shown() scans activity.fragments for
 * one that is added and not hidden; if several qualify, the last in the list wins, and null means
 * none is showing yet.
 */
package com.solnoro.user.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.TestSupport;
import com.solnoro.user.fragmentTabHost.CallFragment;
import com.solnoro.user.fragmentTabHost.MailListFragment;
import com.solnoro.user.fragmentTabHost.PersonFragment;
import com.solnoro.user.fragmentTabHost.TourismFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Fragment shown(MainActivity activity) {
		Fragment visible = null;
		for (Fragment f : activity.fragments) {
			if (f.isAdded() && !f.isHidden()) {
				visible = f;
			}
		}
		return visible;
	}

	@Test
	public void opensOnTourismTabAndEachRadioButtonShowsItsFragment() throws Exception {
		TestSupport.server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.await(() -> shown(activity) != null);
		assertTrue(shown(activity) instanceof TourismFragment);
		// dataSmile must already hold at least 60 entries once the main screen is up.
		assertFalse(BaseApplication.dataSmile.size() < 60);

		RadioGroup group = (RadioGroup) activity.findViewById(R.id.radiogroup);
		Class<?>[] tabs = { CallFragment.class, MailListFragment.class, PersonFragment.class, TourismFragment.class };
		// Buttons are visited out of order and end on index 0, so returning to tourism from
		// another tab is covered. Each await lets the fragment transaction run before the classes
		// are compared.
		int[] index = { 1, 2, 3, 0 };
		for (int i = 0; i < tabs.length; i++) {
			group.check(group.getChildAt(index[i]).getId());
			final Class<?> tab = tabs[i];
			TestSupport.await(() -> tab.isInstance(shown(activity)));
			assertEquals(tab, shown(activity).getClass());
		}
	}
}

/*
 * A runnable launch check rather than an assertion test. It drives XXL through create, start and
 * resume under Robolectric and prints the application and activity classes. It then walks the
 * content view tree depth first, printing each view's class indented two more spaces per level.
 */
package com.ixsatra.game.ttxxl;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Android's part of a launch under Robolectric. It starts the manifest's
 * GameApplication and XXL (create, start, resume) and prints what they show. Run it with
 * mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void launch() {
		XXL xxl = Robolectric.buildActivity(XXL.class).create().start()
				.resume().get();
		System.out.println("application: " + xxl.getApplication().getClass().getName());
		System.out.println("activity: " + xxl.getClass().getName());
		print(xxl.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}

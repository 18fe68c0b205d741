/*
 * Starts the app from its launcher entry through Screens, then prints the class name and every
 * visible text of the screen it ends on.
 */
package com.jalnevel.sale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as the launcher would, on the stand-in handheld, and prints the
 * screen it reaches: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        System.out.println(Screens.describe(Screens.launch()));
    }
}

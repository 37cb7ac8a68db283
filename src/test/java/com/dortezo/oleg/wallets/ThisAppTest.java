package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThisAppTest {
    @Test
    public void startsAsTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), ThisApp.instance);
    }
}

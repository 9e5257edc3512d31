/*
 * Stores malformed JSON as the saved environment, builds a new EnvManager through its private
 * constructor as the next start would, and expects the prod HTTPS URL.
 */
package com.ellenia.aggregator.env;

import com.meituan.banma.databoard.DataBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnvManagerReadBackTest {

    @Test
    public void unreadableStoredEnvironmentStartsOnProd() throws Exception {
        DataBoard.getInstance().putLocal("sp_app_cur_env", "{unreadable");
        try {
            Constructor<EnvManager> nextStart = EnvManager.class.getDeclaredConstructor();
            nextStart.setAccessible(true);
            assertEquals("https://prod.platform.example", nextStart.newInstance().getCurrentConfig().urlHttps);
        } finally {
            DataBoard.getInstance().putLocal("sp_app_cur_env", "");
        }
    }
}

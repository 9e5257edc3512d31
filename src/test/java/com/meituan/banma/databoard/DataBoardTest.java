package com.meituan.banma.databoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * DataBoard over StorageBoard: values stay by key, observers hear changes, and writes of another
 * process arrive through the cross-process broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoardTest {
    private final List<Object> changes = new ArrayList<>();

    @Before
    public void setUp() {
        DataBoard.init(RuntimeEnvironment.getApplication(), false);
    }

    private void observe(String key) {
        DataBoard.getInstance().observeChanges(key).subscribe(new Action1<Object>() {
            @Override
            public void call(Object value) {
                changes.add(value);
            }
        });
    }

    @Test
    public void putLocalStoresAndNotifiesOnlyRealChanges() {
        observe("board_test_count");
        DataBoard.getInstance().putLocal("board_test_count", 3);
        DataBoard.getInstance().putLocal("board_test_count", 3);
        DataBoard.getInstance().putLocal("board_test_count", 4);

        assertEquals(4, DataBoard.getInstance().getInt("board_test_count", 0));
        assertEquals(2, changes.size());
        assertEquals(4, changes.get(1));
        DataBoard.getInstance().remove("board_test_count");
        assertEquals(-1, DataBoard.getInstance().getInt("board_test_count", -1));
    }

    @Test
    public void changeOfAnotherProcessReachesObservers() {
        observe("board_test_remote");
        // the other process has written the shared storage and tells the others
        DataBoard.getInstance().putLocal("board_test_remote", "new");
        changes.clear();
        Intent intent = new Intent("databoard_broadcast_datachange").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("databoard_broadcast_process", "other:process")
                .putExtra("databoard_broadcast_key", "board_test_remote")
                .putExtra("databoard_broadcast_type", "String")
                .putExtra("databoard_broadcast_changed", true);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertEquals(1, changes.size());
        assertEquals("new", changes.get(0));
    }

    @Test
    public void putTellsOtherProcessesButNotItselfTwice() {
        observe("board_test_shared");
        DataBoard.getInstance().put("board_test_shared", 7L);
        ShadowLooper.idleMainLooper();

        assertEquals(1, changes.size());
        assertTrue(DataBoard.getInstance().contains("board_test_shared"));
    }
}

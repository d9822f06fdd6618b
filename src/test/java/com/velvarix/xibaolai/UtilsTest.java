/*
 * Tests small utilities. TaskUtils maps task types to titles, codes and ids and draws random keys
 * and app ids. An EventBean is posted through the registry and received on the EventBus. The test
 * also covers the one-second click throttle and a ViewHolder that caches the views it finds.
 */
package com.velvarix.xibaolai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetix.floatingx.view.ViewHolder;
import com.velvarix.xibaolai.utils.ClickThrottle;
import com.velvarix.xibaolai.utils.EventBean;
import com.velvarix.xibaolai.utils.EventBeanRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Filled by onEvent while this test instance is registered on the EventBus.
     */
    private final List<EventBean> received = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        received.add(event);
    }

    @Test
    public void taskUtilsMapsTypesToTitlesCodesAndIds() {
        assertEquals("签到", TaskUtils.getTaskTitle("PUNCH"));
        assertEquals("默认", TaskUtils.getTaskTitle("HOME_BUBBLE_SUPER"));
        // A null override gives the code mapped from the type.
        assertEquals("44", TaskUtils.resolveTaskCode("HOME_BUBBLE_SUPER", null));
        // A non-empty override is returned as given.
        assertEquals("x1", TaskUtils.resolveTaskCode("HOME_BUBBLE_SUPER", "x1"));
        // An unknown type with an empty override falls back to code 3.
        assertEquals("3", TaskUtils.resolveTaskCode("UNKNOWN", ""));
        // Any placement name gives the reward ad id.
        assertEquals(TaskUtils.getRewardAdId(), TaskUtils.getAdPlacementId("any"));
        Set<String> keys = new HashSet<>();
        Set<String> appIds = new HashSet<>();
        // 200 draws are expected to hit every key and app id at least once.
        for (int i = 0; i < 200; i++) {
            keys.add(TaskUtils.getRandomHashKey());
            appIds.add(TaskUtils.getRandomAppId());
        }
        assertEquals(new HashSet<>(Arrays.asList("YOUR_APP_KEY_1", "YOUR_APP_KEY_2", "YOUR_APP_KEY_3")), keys);
        // The random app ids come from exactly three distinct values.
        assertEquals(3, appIds.size());
    }

    @Test
    public void namedEventIsPostedOnTheEventBus() {
        EventBus.getDefault().register(this);
        // post delivers on the posting thread, so received is filled before unregister returns.
        EventBeanRegistry.INSTANCE.getSuperDoubleRefresh().post("data");
        EventBus.getDefault().unregister(this);
        assertEquals(1, received.size());
        assertEquals("superDoubleRefresh", received.get(0).getMessage());
        assertEquals("data", received.get(0).getData());
        // Two events with the same name match even though their data differ, while a different
        // named event does not.
        assertTrue(received.get(0).isSameMessage(EventBean.Companion.create("superDoubleRefresh", 1)));
        assertFalse(received.get(0).isSameMessage(EventBeanRegistry.INSTANCE.getSpeechViceSuccess()));
    }

    @Test
    public void clickThrottleRejectsClicksWithinASecond() throws Exception {
        ClickThrottle throttle = ClickThrottle.Companion.getInstance();
        // The throttle is a shared instance, so the wait clears any click from an earlier test.
        Thread.sleep(1000);
        assertFalse(throttle.isRapidClick());
        // A second click straight after the first comes within a second and counts as rapid.
        assertTrue(throttle.isRapidClick());
        Thread.sleep(1000);
        assertFalse(throttle.isRapidClick());
    }

    @Test
    public void viewHolderKeepsFoundViews() {
        LinearLayout item = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(item.getContext());
        text.setId(7);
        item.addView(text);
        ViewHolder holder = new ViewHolder(item);
        holder.setText(7, "hi").setVisible(7, true);
        assertEquals("hi", text.getText().toString());
        assertEquals(android.view.View.GONE, text.getVisibility());
        item.removeView(text);
        // findView returns the cached view even after it has left the layout.
        assertSame(text, holder.findView(7));
        // An id that was never found throws IllegalStateException, and its message names the id.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> holder.requireView(8));
        assertTrue(missing.getMessage().contains("8"));
    }
}

/*
 * Exercises the data-binding mapper. Each of the four layouts must produce its own binding class,
 * and its root tag must map back to the layout id. Wrong, missing and unknown tags must each fail
 * in the expected way.
 */
package com.velvarix.xibaolai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velvarix.xibaolai.databinding.ActivityBindPhoneBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityLoginBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityLoginPhoneBindingImpl;
import com.velvarix.xibaolai.databinding.ActivityVerifyBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layoutId) {
        // Inflated without a parent, so the returned view is the layout root itself, the view the
        // mapper checks.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Test
    public void eachLayoutGetsItsBindingClass() {
        int[] layouts = {R.layout.activity_bind_phone, R.layout.activity_login, R.layout.activity_login_phone,
                R.layout.activity_verify};
        Class<?>[] bindings = {ActivityBindPhoneBindingImpl.class, ActivityLoginBindingImpl.class,
                ActivityLoginPhoneBindingImpl.class, ActivityVerifyBindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflate(layouts[i]);
            // The binding's class must be exactly the Impl class for that layout, not just a
            // ViewDataBinding.
            assertSame(bindings[i], mapper.getDataBinder(null, root, layouts[i]).getClass());
            // The inflated root carries a tag string that getLayoutId turns back into the same
            // layout id.
            assertEquals(layouts[i], mapper.getLayoutId((String) root.getTag()));
        }
        // BR id 1 maps to the variable name viewModel, and the first dependency is the base
        // adapters mapper from the data-binding library.
        assertEquals("viewModel", mapper.convertBrIdToString(1));
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class,
                mapper.collectDependencies().get(0).getClass());
    }

    @Test
    public void wrongMissingAndUnknownTags() {
        View root = inflate(R.layout.activity_login);
        // A login root offered as the verify layout: the tag does not match, so
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_verify));
        root.setTag(null);
        // With the tag cleared, a layout that has a binding cannot be checked, and a
        // RuntimeException results.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_login));
        // A layout with no binding returns null even though the tag is cleared, so the layout id
        // is checked before the tag.
        assertNull(mapper.getDataBinder(null, root, R.layout.comm_transparent_fl));
        // getLayoutId answers 0 both for a null tag and for a tag it does not know.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
    }
}

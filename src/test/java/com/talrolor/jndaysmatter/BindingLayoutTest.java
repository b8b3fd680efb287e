package com.talrolor.jndaysmatter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.databinding.AcMyEventEditBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen's layout binds through DataBindingUtil to its given binding class, every view field
 * filled, and a second bind of the same root gives the same binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {

    @Test
    public void editLayoutBindsThroughGivenBindingClass() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.ac_my_event_edit, null);
        // Each field below must match an id in the layout; a renamed id fails at compile time.
        AcMyEventEditBinding binding = DataBindingUtil.bind(root);

        for (View field : new View[]{binding.myRoot, binding.pcBack, binding.eName, binding.lDate,
                binding.tDate, binding.lFenlei, binding.tFenlei, binding.lTime, binding.tTime,
                binding.bMyTop, binding.lSame, binding.tSame, binding.tDel, binding.tOk}) {
            assertNotNull(field);
        }
        assertSame(root, binding.getRoot());
        // A second bind must return the binding already attached to this root, not a new one.
        assertSame(binding, DataBindingUtil.bind(root));
    }
}

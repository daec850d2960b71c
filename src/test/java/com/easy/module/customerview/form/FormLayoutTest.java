package com.easy.module.customerview.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.easy.module.weight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormLayoutTest {

    /**
     * Passing an attribute set to the constructor makes it read attributes as it does from XML.
     * The activity supplies a themed context.
     */
    private FormLayout inflate(AttributeSet attrs) {
        return new FormLayout(Robolectric.buildActivity(android.app.Activity.class).setup().get(), attrs);
    }

    @Test
    public void readsItsAttributesIntoTheSettingLayout() {
        // Attribute values are given as strings; "false" is parsed into the boolean attributes.
        FormLayout form = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "店铺名称")
                .addAttribute(R.attr.desc_text, "一号店")
                .addAttribute(R.attr.form_enable, "false")
                .addAttribute(R.attr.show_arrow, "false")
                .build());
        assertEquals("店铺名称", form.getTitleText());
        assertEquals("一号店", form.getDescText());
        // With show_arrow set to false, the arrow is INVISIBLE rather than GONE, so it keeps its
        // space.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.iv_arrow).getVisibility());
        // With form_enable set to false, the text uses color d3.
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.d3),
                form.getEditText().getCurrentTextColor());
        // Without form_switch, no switch view exists.
        assertNull(form.getSwitchView());
    }

    @Test
    public void switchModeShowsTheSwitchInsteadOfTheText() {
        FormLayout form = inflate(Robolectric.buildAttributeSet().addAttribute(R.attr.form_switch, "true").build());
        assertEquals(View.VISIBLE, form.getSwitchView().getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.et_desc).getVisibility());
        form.setSwitchSelected(true);
        assertEquals(true, form.getSwitchSelected());
    }
}

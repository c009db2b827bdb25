/*
 * Narrows TextViewMatcher to android.widget.Button and fixes the category at BUTTON, whereas the
 * inherited rule picks BUTTON only for clickable views and TEXT for the rest.
 */
package app.viewtypes;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import model.Snapshot.Frame.Screen.ViewNode.Category;

public class ButtonMatcher extends TextViewMatcher {
    public final KClass<?> targetType2 = Reflection.getOrCreateKotlinClass(Button.class);

    @Override
    public KClass<?> getTargetType() {
        return this.targetType2;
    }

    @Override 
    public final Category getCategory(View view) {
        return Category.BUTTON;
    }
}

/*
 * Maps the platform SeekBar with the inherited seek-bar behavior; AppCompatSeekBarMapper narrows
 * the target further.
 */
package app.viewtypes;

import android.widget.SeekBar;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class SeekBarMapper extends AbsSeekBarMapper {

    public final KClass<?> viewClass4 = Reflection.getOrCreateKotlinClass(SeekBar.class);

    @Override
    public KClass<?> getTargetType() {
        return viewClass4;
    }
}

/*
 * Targets AppCompatSeekBar by class name and inherits the seek-bar mapping, with its thumb piece
 * and progress drawing.
 */
package app.viewtypes;

import kotlin.reflect.KClass;
import util.ClassFinder;

public final class AppCompatSeekBarMapper extends SeekBarMapper {

    public final KClass<?> viewClass5 = ClassFinder.find("androidx.appcompat.widget.AppCompatSeekBar");

    @Override
    public final KClass<?> getTargetType() {
        return viewClass5;
    }
}

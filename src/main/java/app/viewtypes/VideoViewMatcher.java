/*
 * Builds on SurfaceViewMatcher for android.widget.VideoView and labels every matched view with
 * category VIDEO, whatever its state; traversal and other behavior are inherited.
 */
package app.viewtypes;

import android.view.View;
import android.widget.VideoView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import model.Snapshot.Frame.Screen.ViewNode.Category;

public final class VideoViewMatcher extends SurfaceViewMatcher {
    public final KClass<?> targetType = Reflection.getOrCreateKotlinClass(VideoView.class);

    @Override 
    public final KClass<?> getTargetType() {
        return this.targetType;
    }

    @Override 
    public final Category getCategory(View view) {
        return Category.VIDEO;
    }
}

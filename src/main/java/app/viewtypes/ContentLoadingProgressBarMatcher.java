package app.viewtypes;

import app.util.ClassLookup;
import kotlin.reflect.KClass;

/**
 * Progress bar that displays the current state of a load in progress.
 */
public final class ContentLoadingProgressBarMatcher extends ProgressBarMapper {
  /**
   * Looked up by name, while the progress bar handling is inherited.
   */
  public final KClass<?> contentLoadingProgressBarType = ClassLookup.findKClass("androidx.core.widget.ContentLoadingProgressBar");
  @Override
  public final KClass<?> getTargetType() {
    return contentLoadingProgressBarType;
  }
}

package app.viewtypes;

import android.widget.TableLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The table is handled as a linear layout.
 */
public final class TableLayoutMatcher extends LinearLayoutMapper {
  /**
   * The target type is a table layout, and everything else is inherited from the linear layout
   * mapper.
   */
  public final KClass<?> tableLayoutType = Reflection.getOrCreateKotlinClass(TableLayout.class);
  @Override
  public final KClass<?> getTargetType() {
    return tableLayoutType;
  }
}

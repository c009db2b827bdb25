/*
 * Maps a Material TabLayout to a TAP_BAR wireframe component. It reuses the horizontal-scroll
 * handling of its parent class and adds one colour piece per tab, taken from that tab's background
 * drawable.
 */
package app.viewtypes

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import app.model.ViewTree
import app.utils.children
import app.utils.getFieldValue
import app.utils.toType
import com.google.android.material.tabs.TabLayout
import kotlin.reflect.KClass

class TabLayoutExtractor : HorizontalScrollViewMapper() {


    private val TAB_LAYOUT_TYPE = "com.google.android.material.tabs.TabLayout".toType

    override fun getTargetType(): KClass<*> {
        return TAB_LAYOUT_TYPE
    }

    /**
     * The parent's pieces are added first. Tabs are then read from the tab strip at child 0, and
     * each TabView's baseBackgroundDrawable is fetched by reflection. A tab is skipped when it has
     * no drawable or its drawable gives no piece.
     */
    override fun addTabDrawables(view: View, result: MutableList<ViewTree.Node.Frame.Component.ColorPiece>) {
        super.addTabDrawables(view, result)
        if (view !is TabLayout) return
        try {
            val container = view.getChildAt(0) as ViewGroup
            for (tab in container.children) {
                if (tab is TabLayout.TabView) {
                    val drawable = tab.getFieldValue("baseBackgroundDrawable") as Drawable? ?: continue
                    val indicator = drawable.toColorPiece() ?: continue
                    result += indicator
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a first child that is not a ViewGroup or a missing field, is
            // printed and swallowed, and the pieces added before it are kept.
            e.printStackTrace()
        }
    }

    override fun getWireframeType(view: View): ViewTree.Node.Frame.Component.Type {
        return ViewTree.Node.Frame.Component.Type.TAP_BAR
    }

}
